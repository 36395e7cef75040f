/*
 * Stages of one network request; each receives the request path, so one callback can serve several
 * requests.
 */
package com.zenveza.jia.basemvp;

/**
 * 网络请求回调，path 为请求的接口路径，回调都在主线程
 */
public interface NetWorkCallBack<T> {

    boolean onStart(String path);

    boolean onLoading(String path, long total, long current, boolean isUploading);

    boolean onSuccess(String path, T response);

    boolean onFailure(String path, HttpException e);
}
