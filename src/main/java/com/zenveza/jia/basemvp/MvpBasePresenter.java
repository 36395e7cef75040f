/*
 * Holds a view between attachView and detachView and serves as a network callback. Here all four
 * callback methods do nothing and return false. Subclasses override onSuccess and onFailure, match
 * the request path, and forward to the view only while isViewAttached is true.
 */
package com.zenveza.jia.basemvp;

/**
 * Presenter 基类，作为网络回调，按请求路径把结果交给 View
 */
public class MvpBasePresenter<V extends IBaseView> implements NetWorkCallBack<BaseResponse> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    @Override
    public boolean onStart(String path) {
        return false;
    }

    @Override
    public boolean onLoading(String path, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        return false;
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        return false;
    }
}
