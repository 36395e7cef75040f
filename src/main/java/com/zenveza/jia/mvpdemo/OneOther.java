/*
 * Profile data for another user, with its voice clip and images held as OneMediaBean and its
 * labels as OneLabel lists.
 */
package com.zenveza.jia.mvpdemo;

import java.util.List;

/**
 * 其他用户资料的bean
 *
 */
public class OneOther {
    public String userId;
    public String nickName;
    public int sex;
    public int age;
    public String callScale;// 呼叫积分
    public String userIcon;// 头像
    public OneMediaBean audio;// 用户语音介绍
    public List<OneMediaBean> images;// 用户图片列表
    public List<OneLabel> labelList;// 用户标签列表
    public float score;// 评分
    public int type;
    public int status;// 状态
    public String text;// 留言
}
