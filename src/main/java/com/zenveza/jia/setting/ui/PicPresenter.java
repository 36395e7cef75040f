/*
 * Issues picture-list, set-picture and test-data requests through NetworkDataApi with itself as
 * the callback. Results are routed by request path to the attached PicView. Results for PIC_LIST
 * go to getPicListSuccess or getPicListFailure, and results for the user_settings path go to
 * setPicSuccess or setPicFailure. Both handlers always return the superclass result.
 */
package com.zenveza.jia.setting.ui;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.net.NetWorkConstants;
import com.zenveza.jia.net.NetworkDataApi;

public class PicPresenter extends MvpBasePresenter<PicView> {
    public void getTestData() {
        NetworkDataApi.getTestData(this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached()) {
            // A success is forwarded only when both the path and the response type match. A
            // matching path with another response type reaches no view method.
            if (path.equals(NetWorkConstants.PIC_LIST)) {
                if (response instanceof PicListResponse) {
                    getView().getPicListSuccess((PicListResponse) response);
                }
            }
            // This check is independent of the one above, and a path matching neither reaches no
            // view method.
            if (path.equals("/api/v1/pass_port/user_settings")) {
                if (response instanceof UpdateSetResponse) {
                    getView().setPicSuccess((UpdateSetResponse) response);
                }
            }
        }
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException error) {
        // With no view attached, failures on either path are dropped, and only the superclass
        // handles them.
        if (isViewAttached() && path.equals(NetWorkConstants.PIC_LIST)) {
            getView().getPicListFailure();
        }
        if (isViewAttached() && path.equals("/api/v1/pass_port/user_settings")) {
            getView().setPicFailure();
        }
        return super.onFailure(path, error);
    }

    public void getPicList(int type) {
        NetworkDataApi.picList(type,this);
    }
    public void setPic(String picUrl) {
        // Sends picUrl through NetworkDataApi.updateGrade, with fixed values for the other
        // arguments and this presenter as the callback.
        NetworkDataApi.updateGrade(0,"",picUrl,false,this);
    }
}
