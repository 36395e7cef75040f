package com.zenveza.jia.net;

/**
 * 常量
 *
 */
public interface APIConstant {
    /**
     * 网络常量
     */
    //失败
    int SERVERCODE_FAILURE = 0;
    //成功
    int SERVERCODE_SUCCESS = 1;
    //密码错误
    int SERVERCODE_PWD_ERROR = -2;
    //用户名已存在
    int SERVERCODE_USERNAME_USED = -3;
    //用户名或者密码为空
    int SERVERCODE_PWDORUSERNAME_NULL = -4;
    //登录失败
    int SERVERCODE_SIGIN_FAILURE = -5;
    //获取验证码失败
    int SERVERCODE_GETCODE_FAILURE = -6;
    //验证码为空
    int SERVERCODE_CODE_NULL = -7;
    //验证失败
    int SERVERCODE_VALIDATE_FAILURE = -8;
    //建立用户信息表失败
    int SERVERCODE_ESTABLISH_USERINFO_FAILURE = -9;
    //图片格式错误
    int SERVERCODE_PICTURE_FORMAT_ERROR = -10;
    //文件大小超出范围
    int SERVERCODE_FILE_OVERRUN = -11;
    //消息盒子为空
    int SERVERCODE_MSGBOX_NULL = -12;
    //该用户与当前登录用户无关联
    int SERVERCODE_DOUBLEUSER_UNCORRELATED = -13;
    //消息不存在
    int SERVERCODE_NOT_MSGDETAIL = -14;
    //未指定上传文件
    int SERVERCODE_NOT_UPLOADFILE = -15;
    //发送笔记失败
    int SERVERCODE_SENDNOTES_FAILURE = -16;
    //笔记内容为空
    int SERVERCODE_NOTECONTENT_NULL = -17;
    //用户条件不存在
    int SERVERCODE_USER_CONDITION_NOTFOUNT = -18;
    //用户条件创建失败
    int SERVERCODE_USER_GREND_FAILURE = -19;
    //相关话题集合不存在
    int SERVERCODE_NOTFOUND_TOPICLIST = -20;
    //相关话题不存在
    int SERVERCODE_NOTFOUND_TOPIC = -21;
    //相关讨论话题集合不存在
    int SERVERCODE_NOTFOUNDF_DISCUSSLIST = -22;
    //发布话题失败
    int SERVERCODE_SENDTOPIC_FAILURE = -23;
    //发布讨论话题失败
    int SERVERCODE_SENDTOPICDISCUSS_FAILURE = -24;
    //点赞列表为空
    int SERVERCODE_PRAISELIST_NULL = -25;
    //喜欢列表为空
    int SERVERCODE_LIKELIST_ME_NULL = -26;
    //喜欢列表为空
    int SERVERCODE_ME_LIKELIST_NULL = -27;
    //用户笔记列表为空
    int SERVERCODE_USER_NOTESLIST_NULL = -28;
    //足迹列表为空
    int SERVERCODE_VISITLIST_NULL = -29;
    //题集合为空
    int SERVERCODE_GET_COMMON_QALIST_NOTFOUND = -31;
    //用户标签集合不存在
    int SERVERCODE_USER_TAGLIST_NOTFOUND = -32;
    //话题已收藏
    int SERVERCODE_COLLECT_AREADY = -33;
    //题目选项已选择
    int SERVERCODE_ARREDY_ANSWER = -37;
    //敏感词汇
    int SERVERCODE_HITTING_SENSITIVE_WORD = -35;
    //题目已做完
    int SERVERCODE_QUESTION_END = -36;
    //题目选项已选择
    int SERVERCODE_ARREDY_ANSWER_OR = -42;
    //已发送礼物列表为空
    int SERVERCODE_SENDED_GIFTLIST_NULL = -43;
    //已收到礼物列表为空
    int SERVERCODE_RECEIVED_GIFTLIST_NULL = -44;
    //相关黑名单为空
    int SERVERCODE_BLACKLIST_NULL = -45;

    //没有网
    int ERROR_NO_INTERNET = 1;
    //数据为空
    int ERROR_RESPONSE_NULL = 2;
    //请求错误
    int ERROR_REQUEST_ERROR = 3;

    int NO_NOTI = -61; //无配对通知
    int NO_NOTI_HISTORY = -62;//无配对历史
    int NO_PAIR = -60;//无配对

    int SEND_MSG_ERROR = -72;//发送消息失败
    int NO_MONEY = -71;

    int SERVERCODE_USER_NOTFOUND = -992;//用户不存在
    int SERVERCODE_PLATFORMINFO_ERROR = -993;//平台信息错误
    int SERVERCODE_CONTENT_FORBID = -994;//内容含违禁词

    int SERVERCODE_SERVERERROR_1 = -500;
    int SERVERCODE_SERVERERROR_2 = -995;

    int SERVERCODE_ID_VERIFY_ERROR = -49;//身份证审核失败
    int SERVERCODE_INTERCEPT_AVATAR = -51;//头像做了拦截
    int SERVERCODE_INTERCEPT_USERINFO = -52;//用户信息做了拦截
    int SERVERCODE_INTERCEPT_MOMENTS = -53;//动态做了拦截
    int SERVERCODE_INTERCEPT_AUTONYM = -54;//实名做了拦截
    int SERVERCODE_INTERCEPT_UPPER_LIMIT = -55;//达到上限

    int SERVERCODE_UPLOAD_ICON_LIMITE = -301;//头像图片上传的上限

    int SERVERCODE_TOKEN_OVERDUE = -99;//token过期

    //上传文件不存在
    int UPLOADFILE_NOTFOUND_ERROR = 1002;
}
