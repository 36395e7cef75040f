package com.zenveza.jia.net;

/**
 * 网络相关常量
 *
 */

public interface HttpConstants {

    /**
     * 默认编码
     */
    String DEFAULT_CHARSET = "utf-8";
}
