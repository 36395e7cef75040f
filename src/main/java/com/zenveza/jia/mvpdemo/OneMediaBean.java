package com.zenveza.jia.mvpdemo;

/**
 * 声音和图片的bean
 *
 */
public class OneMediaBean {
    public String id;// 主键id
    public String userId;// 用户id
    public String idcard;// 身份证
    public String desc;// 备注
    public int status;// 资源状态
    public int isFree;// 是否免费
    public int type;// 资源类型
    public int mediaType;// 媒体类型
    public int time;// 时长
    public long createTime;// 创建时间
    public int width;// 宽
    public int height;// 高
    public String md5;// md5
    public String smallPath;// 小图路径
    public String path;// 资源路径
    public String firstFramePath; // 第一帧路径
    public String originalFirstFramePath; // 第一帧原始路径
    public int size;// 大小

}
