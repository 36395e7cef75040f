/*
 * Turns raw HTTP outcomes into typed callbacks: onResponse parses the body with fastjson into
 * clazz and reports success or failure. Every callback is posted through the handler from UIUtils,
 * so NetWorkCallBack runs there rather than on the network thread. Parsing itself happens on
 * whatever thread calls onResponse.
 */
package com.zenveza.jia.net;

import com.alibaba.fastjson.JSON;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.NetWorkCallBack;
import com.zenveza.jia.utils.LogUtil;
import com.zenveza.jia.utils.UIUtils;

/**
 * 把返回的 json 解析成 clazz，在主线程回调 NetWorkCallBack，path 为请求的接口路径
 */
public class JsonCallBack {

    private final NetWorkCallBack callBack;
    private final Class clazz;

    public JsonCallBack(NetWorkCallBack callBack, Class clazz) {
        this.callBack = callBack;
        this.clazz = clazz;
    }

    public void onStart(final String path) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(path);
            }
        });
    }

    public void onLoading(final String path, final long total, final long current, final boolean isUploading) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(path, total, current, isUploading);
            }
        });
    }

    public void onResponse(final String path, String body) {
        LogUtil.i("JsonCallBack", "API:" + path + " response body: " + body);
        // An empty or null body becomes a failure before parsing, so onSuccess never receives one.
        if (body == null || body.length() == 0) {
            onFailure(path, new HttpException(APIConstant.ERROR_RESPONSE_NULL, "数据为空"));
            return;
        }
        final Object result;
        try {
            result = JSON.parseObject(body, clazz);
        } catch (Exception e) {
            // Parse errors go out as onFailure instead of propagating to the HTTP thread.
            onFailure(path, new HttpException(e));
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(path, result);
            }
        });
    }

    public void onFailure(final String path, final HttpException e) {
        LogUtil.e("JsonCallBack", "API:" + path + " failed", e);
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(path, e);
            }
        });
    }

    private void post(Runnable runnable) {
        // With a null NetWorkCallBack nothing is posted, though logging and parsing still happen.
        if (callBack != null) {
            UIUtils.getHandler().post(runnable);
        }
    }
}
