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
    public boolean onSuccess(String path, BaseResponse object) {
        if (isViewAttached() && path.equals("/api/v1/pass_port/create") && (object instanceof OnePlayResponse)) {
            getView().getTestResult((OnePlayResponse) object);
        }
        return super.onSuccess(path, object);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        if (isViewAttached() && path.equals("/api/v1/pass_port/create")) {
            getView().getTestResultFailure();
        }
        return super.onFailure(path, e);
    }
}
