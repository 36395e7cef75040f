/*
 * Base hook whose four methods return the request, response or result unchanged, so subclasses
 * override only the stages they need. APIClient.addInterceptor registers one per api on the
 * default client.
 */
package com.zenveza.jia.net;

import okhttp3.Request;
import okhttp3.Response;

public abstract class ApiInterceptor {
    protected static final String TAG = "ApiInterceptor";

    // 过滤result,返回需要的result
    protected String onResponseFilter(String requestApi, String result) {
        return result;
    }

    // 请求监听
    protected Request onRequest(Request request) {
        return request;
    }

    // 拦截器执行完代码后执行，例如对返回数据进行处理
    protected void onResponseAfter(Response response) {

    }

    // 拦截，若不需要拦截则照常返回
    protected Response onResponseIntercept(Response response) {
        return response;
    }

}
