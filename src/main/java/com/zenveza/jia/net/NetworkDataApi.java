/*
 * Builds the request for each backend endpoint as a map of parameters and passes it, with a path,
 * a response class and the caller's NetWorkCallBack, to APIClient.get or APIClient.post. No method
 * returns data; each result reaches the caller only through the callback. Most methods add the key
 * "passportId", read from SharePreferenceUtil with "" as the default argument, so they send
 * whatever id is stored at call time. Several methods add a parameter only when a condition on the
 * input holds, so the same endpoint can get different key sets. Three setters share the
 * user_settings endpoint and each sends its own subset of fields.
 */
package com.zenveza.jia.net;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.collection.data.CollectionDeleteResponse;
import com.zenveza.jia.collection.data.CollectionResponse;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.home.data.CreateYoukeResponse;
import com.zenveza.jia.home.data.InitResponse;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.learnreport.LearnReportCollegeResponse;
import com.zenveza.jia.learnreport.LearnReportEdgnResponse;
import com.zenveza.jia.learnreport.LearnReportIndexResponse;
import com.zenveza.jia.leyuan.data.LeyuanFootResponse;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;
import com.zenveza.jia.leyuan.data.LeyuanResponse;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.login.data.LoginResponse;
import com.zenveza.jia.login.data.OrderInfoResponse;
import com.zenveza.jia.login.data.PhoneTestResponse;
import com.zenveza.jia.login.data.RegisterResponse;
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;
import com.zenveza.jia.login.data.ThirdLoginResponse;
import com.zenveza.jia.login.data.UpdatePasswordResponse;
import com.zenveza.jia.mvpdemo.OnePlayResponse;
import com.zenveza.jia.parentcenter.ParentGetMoneyListResponse;
import com.zenveza.jia.school.data.CheckVipResponse;
import com.zenveza.jia.school.data.CourseListResponse;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.data.SchoolFinishResponse;
import com.zenveza.jia.school.data.UnitResponse;
import com.zenveza.jia.schoolvideo.VideoFinishResponse;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.data.SeaBowListResponse;
import com.zenveza.jia.sea.data.SeaFishInfoResponse;
import com.zenveza.jia.sea.data.SeaWareResponse;
import com.zenveza.jia.setting.ui.PicListResponse;
import com.zenveza.jia.setting.ui.PicPresenter;
import com.zenveza.jia.tree.data.HomeRankResponse;
import com.zenveza.jia.tree.data.RainDropResponse;
import com.zenveza.jia.tree.data.TreeLevelInfoResponse;
import com.zenveza.jia.tree.data.TreeRankResponse;
import com.zenveza.jia.tree.data.TreeZhisInfoResponse;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.vip.data.VipBuyResponse;
import com.zenveza.jia.vip.data.VipDetailsRequest;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.zenveza.jia.vip.data.VipResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All request methods are static and keep no state between calls, so they can be called in any
 * order; only getInstance touches the static instance field.
 */
public class NetworkDataApi {
    /**
     * Holds the single object handed out by getInstance; it stays null until the first getInstance
     * call.
     */
    private static NetworkDataApi instance;
    private static int reservedCode = 0;

    /**
     * Creates the object on the first call and returns that same reference on every later call.
     */
    public static NetworkDataApi getInstance() {
        if (instance == null) {
            instance = new NetworkDataApi();
        }
        return instance;
    }

    //测试链接
    public static void getTestData(NetWorkCallBack callBack) {
        // Uses fixed literal credentials with the key casing "passPortName"/"passPortPwd", unlike
        // the "passportName" keys that login and register send.
        Map<String, Object> argsMap = new HashMap<String, Object>();
        argsMap.put("passPortName", "demo_user");
        argsMap.put("passPortPwd", "demo_pwd");
        argsMap.put("passPortType", "0");
        // Posts to the same create endpoint as createYouke but parses the reply as
        // OnePlayResponse.
        APIClient.post("/api/v1/pass_port/create", argsMap, OnePlayResponse.class, callBack);
    }

    //游客创建
    public static void createYouke(NetWorkCallBack callBack) {
        Map<String, Object> argsMap = new HashMap<String, Object>();
        // The map is left empty, so the create request carries no fields at all, not even a
        // passportId.
        APIClient.post("/api/v1/pass_port/create", argsMap, CreateYoukeResponse.class, callBack);
    }

    //手机验证
    public static void testPhone(String phone, NetWorkCallBack callBack) {
        // Sends no passportId, so it can run before any id has been stored.
        Map<String, Object> argsMap = new HashMap<String, Object>();
        argsMap.put("phone", phone);
        // The version and imsi values come from ToolsUtil at the moment of the call and go out
        // with the phone number.
        argsMap.put("appVersion", ToolsUtil.getVersion());
        argsMap.put("imsi", ToolsUtil.getImsi());
        APIClient.post("/api/v1/pass_port/checkphone", argsMap, PhoneTestResponse.class, callBack);
    }

    //短信接口
    public static void sendCode(String phone, NetWorkCallBack callBack) {
        Map<String, Object> argsMap = new HashMap<String, Object>();
        argsMap.put("phone", phone);
        // This is a GET, unlike the other pass_port account calls, so the phone goes as a query
        // parameter; the reply uses the same response type as testPhone.
        APIClient.get("/api/v1/pass_port/send_code", argsMap, PhoneTestResponse.class, callBack);
    }

    //登录
    public static void login(String userName, String pwd, NetWorkCallBack callBack) {
        // The user name and password are sent under "passportName" and "passportPwd", and no
        // stored passportId is added.
        Map<String, Object> argsMap = new HashMap<String, Object>();
        argsMap.put("passportName", userName);
        argsMap.put("passportPwd", pwd);
        APIClient.post("/api/v1/math/login", argsMap, LoginResponse.class, callBack);
    }

    //忘记密码修改密码
    public static void updatePassword(String phone, String newPwd, String SmsCode, NetWorkCallBack callBack) {
        // The phone number is sent as "passportName", the same key login uses for the user name,
        // and the new password replaces "passportPwd".
        Map<String, Object> argsMap = new HashMap<String, Object>();
        argsMap.put("passportName", phone);
        argsMap.put("passportPwd", newPwd);
        argsMap.put("smsCode", SmsCode);
        APIClient.post("/api/v1/pass_port/update_pwd", argsMap, UpdatePasswordResponse.class, callBack);
    }

    //获取用户信息
    public static void getUserInfo(String passposrId, NetWorkCallBack callBack) {
        // Unlike most methods, the id comes from the caller rather than from SharePreferenceUtil,
        // so any passport can be looked up.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", passposrId);
        APIClient.get("/api/v1/pass_port/passport_infoByid", map, GetUserInfoResponse.class, callBack);
    }

    //跟新年级
    public static void updateGrade(int posiGrade, String nickName, String pic, boolean syncfirst, NetWorkCallBack callBack) {
        // Every field except passportId is optional, so one call can change any mix of grade,
        // nickname and picture.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        // posiGrade is a zero-based index that becomes a grade code: 0 gives "g1" and 5 gives
        // "g6"; when syncfirst is false no grade key is sent.
        if (syncfirst) {
            map.put("grade", "g" + (posiGrade + 1));
        }
        // A null or empty nickname leaves the key out, so the server gets no nickName field rather
        // than a blank one.
        if (nickName != null && !nickName.equals("")) {
            map.put("nickName", nickName);
        }

        // Same rule as nickName: the pic key is added only for a non-empty value.
        if (pic != null && !pic.equals("")) {
            map.put("pic", pic);
        }
        // setSex and setChenm post to this endpoint as well, each with a different set of keys.
        APIClient.post("/api/v1/pass_port/user_settings", map, UpdateSetResponse.class, callBack);
    }

    //获取课程
    public static void getCourse(int courseId, NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // courseId is boxed into the map as an Integer, not turned into a string; the path comes
        // from NetWorkConstants.USER_COURSE.
        map.put("courseId", courseId);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get(NetWorkConstants.USER_COURSE, map, SchoolCourseInfoResponse.class, callBack);
    }

    //跟新化简型
    public static void exercise(String passportId, int courseId, int videoId, int exercId, String batch, NetWorkCallBack callBack) {
        // The passportId is a parameter here rather than read from SharePreferenceUtil, so the
        // caller chooses which passport the answer counts for.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", passportId);
        map.put("courseId", courseId);
        map.put("exercId", exercId);
        map.put("videoId", videoId);
        // The batch argument goes out under the key "answer", not "batch".
        map.put("answer", batch);
        APIClient.post(NetWorkConstants.UPDATE_EXERCISE, map, UpdatePasswordResponse.class, callBack);
    }


    //    视频搞得最后一个知识点结束后的结束接口
    public static void videoFinish(int courseId, int courseDrip, NetWorkCallBack callBack) {
        // Posts both courseId and courseDrip with the stored passportId to the path in
        // NetWorkConstants.VIDEO_FINISH.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        map.put("courseId", courseId);
        map.put("courseDrip", courseDrip);
        APIClient.post(NetWorkConstants.VIDEO_FINISH, map, VideoFinishResponse.class, callBack);
    }

    //单元课程获取
    public static void units(String courseTypeCode, String gradeVersionCode, String gradeCode, String termCode, NetWorkCallBack callBack) {
        // This sends the same four codes as courseList but asks the units_courses endpoint. The
        // gradeCode argument goes out under the key "gradeCode".
        Map<String, Object> map = new HashMap<>();
        // Each of the four codes is put even when null, since HashMap accepts null values.
        map.put("courseTypeCode", courseTypeCode);
        map.put("gradeVersionCode", gradeVersionCode);
        map.put("gradeCode", gradeCode);
        map.put("termCode", termCode);

        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        // The result is parsed as UnitResponse, while courseList sends the same keys to another
        // path and parses CourseListResponse.
        APIClient.get("/api/v1/resource/units_courses", map, UnitResponse.class, callBack);
    }

    //学习页面课程列表
    //        courseTypeCode: 课程类型
    //        gradeVersionCode: 课程版本
    //        gradeCode: 课程年级
    //        termCode: 学期
    public static void courseList(String courseTypeCode, String gradeVersionCode, String gradeCode, String termCode, NetWorkCallBack callBack) {
        // Sends the same keys as units; only the path and the response class differ.
        Map<String, Object> map = new HashMap<>();
        map.put("courseTypeCode", courseTypeCode);
        map.put("gradeVersionCode", gradeVersionCode);
        map.put("gradeCode", gradeCode);
        map.put("termCode", termCode);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/resource/courses", map, CourseListResponse.class, callBack);
    }

    //学院乐园列表接口
    //参数：
    //        oneLevel:一级分类
    public static void coursewareList(String oneLevel, NetWorkCallBack callBack) {
        // oneLevel is passed through unchanged, with no check for null or empty.
        Map<String, Object> map = new HashMap<>();
        map.put("oneLevel", oneLevel);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/courseware/courseware_list", map, LeyuanResponse.class, callBack);
    }

    //获取vip列表
    public static void getVipList(NetWorkCallBack callBack) {
        // Reads the list of VIP offers for the stored passport via a GET.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/vip/list", map, VipResponse.class, callBack);
    }

    //获取vip详情
    public static void getVipInfo(NetWorkCallBack callBack) {
        // This overload takes only the callback and reads the VIP status of the stored passport.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/vip/passport", map, VipInfoResponse.class, callBack);
    }

    //购买vip课程
    public static void getVipInfo(String vipCode, int detailId, List<VipDetailsRequest> vipDetailsRequests, String payType, NetWorkCallBack callBack) {
        // This overload shares the name getVipInfo but posts a purchase to vip/buy, so the
        // argument list picks the endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        map.put("vipCode", vipCode);
        map.put("detailId", detailId);
        // When vipDetailsRequests is null the "vipDetails" key is left out; a non-null list, even
        // an empty one, is put into the map as the list object.
        if (vipDetailsRequests != null) {
            map.put("vipDetails", vipDetailsRequests);
        }
        map.put("payType", payType);
        // The reply is a VipBuyResponse; getBuyResult can later ask about the order by its trade
        // number.
        APIClient.post("/api/v1/vip/buy", map, VipBuyResponse.class, callBack);
    }

    //获取购买结果
    public static void getBuyResult(String payType, String orderid, NetWorkCallBack callBack) {
        // No passportId is sent; the order is found only by payType and the trade number.
        Map<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        // The orderid argument goes out under the key "outTradeNo".
        map.put("outTradeNo", orderid);
        APIClient.get("/api/v1/vip/order_query", map, OrderInfoResponse.class, callBack);
    }


//    第三方登录接口
//        参数：
//        wxKey： 微信的user_openid（thirdType为2时）
//        qqKey:    qq的user_openid（thirdType为3时）
//        passportId：游客ID


    public static void thirdPartyLogin(final String token, final int thirdType, NetWorkCallBack callBack) {
        // thirdType is always sent, while the token key depends on its value.
        Map<String, Object> map = new HashMap<>();
        map.put("thirdType", thirdType);
        // thirdType 2 sends the token as "wxKey" and 3 as "qqKey"; any other value, such as 1,
        // sends no token key, so only thirdType and passportId go out.
        if (thirdType == 2) {
            map.put("wxKey", token);
        } else if (thirdType == 3) {
            map.put("qqKey", token);
        }
        // The stored passportId goes with the login, as the existing comment calls it the visitor
        // id.
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.post("/api/v1/math/thirdParty_login", map, ThirdLoginResponse.class, callBack);
    }


    //  第三方绑定接口
//        参数：
    //        passportName：手机号
    //        passportPwd：账户密码
//        smsCode：验证码
//    passportId：游客ID
//    wxKey： 微信的user_openid（thirdType为2时）
//    qqKey:    qq的user_openid（thirdType为3时）
    public static void thirdPartyBind(String phone, String pwd, String smsCode, final String token, final int thirdType, NetWorkCallBack callBack) {
        // This overload sends account fields (phone, password, SMS code) together with the
        // third-party key, whereas the shorter overload sends only the key.
        Map<String, Object> map = new HashMap<>();
        map.put("passportName", phone);
        map.put("passportPwd", pwd);
        map.put("smsCode", smsCode);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        map.put("thirdType", thirdType);
        // Uses the same 2/3 mapping as thirdPartyLogin; other thirdType values send no token key.
        if (thirdType == 2) {
            map.put("wxKey", token);
        } else if (thirdType == 3) {
            map.put("qqKey", token);
        }
        map.put("thirdType", thirdType);
        // Both overloads post to thirdParty_binding and parse SetPwdThirdBindResponse, so the
        // server tells them apart only by which keys are present.
        APIClient.post("/api/v1/math/thirdParty_binding", map, SetPwdThirdBindResponse.class, callBack);
    }

    /**
     * Binds a third-party key to the stored passport without phone, password or SMS code.
     */
    public static void thirdPartyBind(final String token, final int thirdType, NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        map.put("thirdType", thirdType);
        if (thirdType == 2) {
            map.put("wxKey", token);
        } else if (thirdType == 3) {
            map.put("qqKey", token);
        }
        // With a thirdType other than 2 or 3 the request carries only passportId and thirdType.
        APIClient.post("/api/v1/math/thirdParty_binding", map, SetPwdThirdBindResponse.class, callBack);
    }

    //    注册接口
    //        参数：
    //        passportName：手机号
    //        passportPwd：账户密码
//        smsCode：验证码
//    passportId：游客ID
    public static void register(String phone, String pwd, String smsCode, NetWorkCallBack callBack) {
        // Uses the same phone/password/SMS keys as the longer thirdPartyBind overload, but with no
        // third-party fields.
        Map<String, Object> map = new HashMap<>();
        map.put("passportName", phone);
        map.put("passportPwd", pwd);
        map.put("smsCode", smsCode);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.post("/api/v1/math/register", map, RegisterResponse.class, callBack);
    }

//    课件详情接口
//    参数：
//    coursewareId:课件ID
//    passportId：游客ID

    public static void getCourseWareInfo(int courseWareId, NetWorkCallBack callBack) {
        // The argument is sent under the key "coursewareId", spelled with a lowercase w.
        Map<String, Object> map = new HashMap<>();
        map.put("coursewareId", courseWareId);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        // This detail request is a POST to NetWorkConstants.USER_COURSE_WARE_INFO, while the
        // courseware list and foot calls use GET.
        APIClient.post(NetWorkConstants.USER_COURSE_WARE_INFO, map, LeyuanInfoResponse.class, callBack);
    }


//    用户足迹或收藏列表接口
//    参数：
//    passportId：游客ID

    public static void coursewareListfoot(NetWorkCallBack callBack) {
        // Sends only the stored passportId and parses the reply as LeyuanFootResponse.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/courseware/foot", map, LeyuanFootResponse.class, callBack);
    }

    //    我的树色接口
//    参数
//    passportID：用户id
    public static void getTreeRank(NetWorkCallBack callBack) {
        // Reads the tree ranking for the stored passport with a GET.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/pass_port/tree_rank", map, TreeRankResponse.class, callBack);
    }


//    排行榜接口
//    参数
//    passportID：用户id

    public static void getRank(String type, NetWorkCallBack callBack) {
        // Only passportId is put into the map; the type argument is not added to the request.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/pass_port/rank", map, HomeRankResponse.class, callBack);
    }


//    雨滴获取接口
//    参数
//    passportID：用户id
//    type:类型
//    useProduce:使用量


    public static void raindropUse(int type, int useProduce, NetWorkCallBack callBack) {
        // type and useProduce are sent as boxed integers next to the stored passportId.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("useProduce", useProduce);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.post("/api/v1/pass_port/raindrop_use", map, RainDropResponse.class, callBack);
    }

    //    学习报告首页接口
    public static void getLearnReportIndex(NetWorkCallBack callBack) {
        // This and the next two learn_report calls each send only passportId and differ in path
        // and response class.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/learn_report/index", map, LearnReportIndexResponse.class, callBack);
    }

    /**
     * Fetches the college section of the learning report for the stored passport.
     */
    public static void learnReportCollege(NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/learn_report/college", map, LearnReportCollegeResponse.class, callBack);
    }

    /**
     * The eden path is parsed into LearnReportEdgnResponse.
     */
    public static void learnReportEden(NetWorkCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/learn_report/eden", map, LearnReportEdgnResponse.class, callBack);
    }

    //    初始化接口
//    参数
//    passportID：用户id

    public static void init(NetWorkCallBack callBack) {
        // Posts only the stored passportId to math/init and parses an InitResponse.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.post("/api/v1/math/init", map, InitResponse.class, callBack);
    }

    //    销毁接口
//    参数
//    passportID：用户id

    public static void destroy(NetWorkCallBack callBack) {
        // Sends only passportId, like init, to the destroy endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));

        // The reply is parsed as the plain BaseResponse, since this call needs no fields beyond
        // the base type.
        APIClient.post("/api/v1/math/destroy", map, BaseResponse.class, callBack);
    }

//    课程结束接口
//    参数
//    courseId:  课程ID
//    exercBatch:批次
//    passportID：用户id
public static void schoolFinfish(int courseId, String exercBatch, NetWorkCallBack callBack) {
    // Reports that a course ended, sending the course and the exercise batch with the stored
    // passport.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    map.put("courseId", courseId);
    map.put("exercBatch", exercBatch);
    // This finish call is a GET, so courseId and exercBatch go as query parameters.
    APIClient.get("/api/v1/resource/exercise/finish", map, SchoolFinishResponse.class, callBack);
}


//    我的头像接口
    //    参数：
//    type: 类型
    public static void picList(int type, NetWorkCallBack callBack) {
        // The type value selects which picture list the server returns; the path comes from
        // NetWorkConstants.PIC_LIST.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get(NetWorkConstants.PIC_LIST, map, PicListResponse.class, callBack);
    }


//    收藏列表接口
//    参数：
//    passportId：用户id

    public static void selectAll( NetWorkCallBack callBack) {
        // Sends only passportId and gets the whole collection as a CollectionResponse.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        APIClient.get("/api/v1/collection/selectAll", map, CollectionResponse.class, callBack);
    }


//    添加收藏接口
//    参数：
//    passposrId：用户id
//    type:类型
//    itemId:收藏项id
public static void collectionInset( NetWorkCallBack callBack,int itemId,int type) {
    // The callback is the first parameter here, while most methods take it last, so argument order
    // matters to callers.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    map.put("itemId", itemId);
    map.put("type", type);
    APIClient.post("/api/v1/collection/inset", map, PicListResponse.class, callBack);
}

    //    删除收藏接口
//    参数：
//    passposrId：用户id
//    type:类型
//    itemId:收藏项id
    public static void deleteCollection( NetWorkCallBack callBack,int itemId,int type) {
        // Takes the same keys and argument order as collectionInset but posts to the delete path.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        map.put("itemId", itemId);
        map.put("type", type);
        APIClient.post("/api/v1/collection/delete", map, CollectionDeleteResponse.class, callBack);
    }










    //设置用户性别
    //为空时不传sex
    public static void setSex( NetWorkCallBack callBack, String sex) {
        // The map always carries passportId; sex is the only other key it can get.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
        // When sex is null or empty the post carries only passportId.
        if (sex != null && !sex.equals("")) {
            map.put("sex", sex);
        }
        APIClient.post("/api/v1/pass_port/user_settings", map, UpdateSetResponse.class, callBack);
    }


//    设置防沉迷
//    参数：
//    passportId
//    addiction    防沉迷


public static void setChenm(int addiction, NetWorkCallBack callBack) {
    // addiction is always put, with no optional check, unlike the fields in setSex and
    // updateGrade.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    map.put("addiction", addiction);

    APIClient.post("/api/v1/pass_port/user_settings", map, UpdateSetResponse.class, callBack);
}





//    读取家长中心的钱包信息
//    参数：
//    passportId

    public static void getSalesInfo( NetWorkCallBack callBack) {
        // Fetches the sales info for the stored passport and parses it as
        // ParentGetMoneyListResponse.
        Map<String, Object> map = new HashMap<>();
        map.put("passportId", SharePreferenceUtil.getString("passportId", ""));

        APIClient.get("/api/v1/sales/info", map, ParentGetMoneyListResponse.class, callBack);
    }


//    视频打点接口
//    参数：
//    passportId：    用户ID
//            courseId：课程ID
public static void videoWatch(int courseId,   NetWorkCallBack callBack) {
    // Posts the courseId with the stored passport to video/watch.
    Map<String, Object> map = new HashMap<>();
    map.put("courseId", courseId);
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.post("/api/v1/resource/video/watch", map, CollectionResponse.class, callBack);
}

//    提现接口
//    参数：
//    passportId：    用户ID
//    openId:用户微信拥有的openid
//    price: 金额
public static void salesWithdraw(String openId, int price,  NetWorkCallBack callBack) {
    // openId and the integer price are sent with the stored passportId; price is put into the map
    // unchanged, with no range check here.
    Map<String, Object> map = new HashMap<>();
    map.put("openId", openId);
    map.put("price", price);
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.post("/api/v1/sales/withdraw", map, CollectionResponse.class, callBack);
}


//    裂变时的接口
//    参数：
//    无
public static void salesConfig(NetWorkCallBack callBack) {
    // The map stays empty, so the config request carries no passportId.
    Map<String, Object> map = new HashMap<>();
    APIClient.get("/api/v1/sales/config", map, SalesConfigResponse.class, callBack);
}
//海洋接口
//魚池相關
//    获取仓库列表接口：
//    参数：
//    passposrId：用户id

public static void getWareHourselist(NetWorkCallBack callBack) {
    // Fetches the warehouse list with a POST, while the fish bowl list uses GET.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.post("/api/v1/aquarium/wareHourselist", map, SeaWareResponse.class, callBack);
}



//    获取鱼池页面列表接口
//    参数：
//    passposrId：用户id

public static void getFishBowlList(NetWorkCallBack callBack) {
    // Sends only passportId and parses SeaBowListResponse.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.get("/api/v1/aquarium/fishBowlList", map, SeaBowListResponse.class, callBack);
}

//    获取鱼的详情
//    参数：
//    passposrId：用户id
//    itemId：产品id
public static void fishInfo( NetWorkCallBack callBack,int itemId) {
    // fishInfo takes the callback first and the item id second.
    Map<String, Object> map = new HashMap<>();
    map.put("itemId", itemId);
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.get("/api/v1/aquarium/fishInfo", map, SeaFishInfoResponse.class, callBack);
}



//  把鱼放回仓库接口
//    参数：
//    passposrId：用户id
//    itemId：产品id
public static void putFishToWarehouse( int itemId,NetWorkCallBack callBack) {
    // putFishToWarehouse takes the item id first, the reverse of putFishToFishBowl; both parse
    // SeaWareResponse.
    Map<String, Object> map = new HashMap<>();
    map.put("itemId", itemId);
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.post("/api/v1/aquarium/putFishToWarehouse", map, SeaWareResponse.class, callBack);
}



//    查看动物志接口
//    参数：
//    passposrId：用户id

public static void getSeaAchievement(NetWorkCallBack callBack) {
    // Reads the aquarium achievement data for the stored passport.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.get("/api/v1/aquarium/achievement", map, SeaAResponse.class, callBack);
}



//     放到鱼池接口
//    参数：
//    passposrId：用户id
//    itemId：产品id

public static void putFishToFishBowl(NetWorkCallBack callBack,int itemId) {
    // Mirrors putFishToWarehouse, with the opposite parameter order and the fish bowl path.
    Map<String, Object> map = new HashMap<>();
    map.put("itemId", itemId);
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.post("/api/v1/aquarium/putFishToFishBowl", map, SeaWareResponse.class, callBack);
}






//    查看百科
//    参数：
//    passposrId：用户id

public static void getAllEncy(NetWorkCallBack callBack) {
    // Reads the list of encyclopedia entries for the stored passport.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.get("/api/v1/pass_port/all_ency", map, TreeZhishiListResponse.class, callBack);
}



//    获取树木可选择树木列表
//    参数：
//    passposrId：用户id
public static void getTreeLevelList(NetWorkCallBack callBack) {
    // Reads the selectable tree levels from pass_port/select_grade.
    Map<String, Object> map = new HashMap<>();
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.get("/api/v1/pass_port/select_grade", map, TreeLevelInfoResponse.class, callBack);
}

//    更新状态
//    参数：
//    passposrId：用户id
//    type 类型
//    itemid，条目id


public static void updateStatus(int itemid, int type, NetWorkCallBack callBack) {
    // Posts the item id, its type and the stored passport; the reply is only a BaseResponse.
    Map<String, Object> map = new HashMap<>();
    // The key here is the lowercase "itemid", unlike the "itemId" key that the other item methods
    // send.
    map.put("itemid", itemid);
    map.put("type", type);
    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));
    APIClient.post("/api/v1/pass_port/update_status", map, BaseResponse.class, callBack);
}


//    树木知识点详情
//    参数：
//    itemId，知识点id

public static void treeZhisJianj( NetWorkCallBack callBack ,int itemId) {
    // Sends only itemId, with no passportId, so the detail does not depend on the stored user.
    Map<String, Object> map = new HashMap<>();
    map.put("itemId", itemId);
    APIClient.get("/api/v1/pass_port/encyInfo", map, TreeZhisInfoResponse.class, callBack);
}


//检查是否vip
public static void check_vip(String vipType, int itemId,  NetWorkCallBack callBack) {
    // vipType and passportId are always sent; itemId is optional.
    Map<String, Object> map = new HashMap<>();
    // An itemId of 0 means no item: 0 leaves the key out, while 7 sends itemId=7.
    if (itemId!=0){
        map.put("itemId", itemId);
    }
    map.put("vipType", vipType);

    map.put("passportId", SharePreferenceUtil.getString("passportId", ""));

    // The check is a GET, and the result arrives as a CheckVipResponse through the callback.
    APIClient.get("/api/v1/pass_port/check_vip", map, CheckVipResponse.class, callBack);
}


//上传头像
public static void setPic(String picUrl, PicPresenter picPresenter) {

}
}
