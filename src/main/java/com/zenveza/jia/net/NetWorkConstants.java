package com.zenveza.jia.net;

/**
 * 接口路径
 */
public class NetWorkConstants {
    // 课程详情
    public static final String USER_COURSE = "/api/v1/resource/course";
    // 提交视频中的习题答案
    public static final String UPDATE_EXERCISE = "/api/v1/resource/exercise/answer";
    // 视频看完，领取水滴
    public static final String VIDEO_FINISH = "/api/v1/resource/video/finish";
    // 课件详情
    public static final String USER_COURSE_WARE_INFO = "/api/v1/courseware/info";
    // 头像列表
    public static final String PIC_LIST = "/api/v1/pass_port/pic_list";
}
