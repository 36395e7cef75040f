/*
 * Presenter that starts the test-data request and passes its outcome to the attached DemoView. A
 * success whose response is a OnePlayResponse goes to getTestResult, and a failure goes to
 * getTestResultFailure, but only for the path compared in each callback.
 */
package com.zenveza.jia.mvpdemo;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;

public class DemoPresenter extends MvpBasePresenter<DemoView> {
    public DemoPresenter() {

    }
    public void getTestData() {
        NetworkDataApi.getTestData(this);
    }
    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        // The view is only called while attached, so a result that arrives after detach is
        // dropped.
        if (isViewAttached() && path.equals("/api/v1/pass_port/create") && (response instanceof OnePlayResponse)) {
            getView().getTestResult((OnePlayResponse) response);
        }
        // The base class handling runs for every path, whether or not it matched above.
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        if (isViewAttached() && path.equals("/api/v1/pass_port/create")) {
            getView().getTestResultFailure();
        }
        return super.onFailure(path, e);
    }
}
