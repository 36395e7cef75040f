/*
 * Error handed to NetWorkCallBack.onFailure, built from a cause or a message.
 */
package com.zenveza.jia.basemvp;

/**
 * 网络请求异常
 */
public class HttpException extends Exception {

    public HttpException(Throwable e) {
        super(e);
    }

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(int code, String msg) {
        super(msg);
    }
}
