/*
 * Fetches one courseware's info for LeyuanjianjieView and hands back either the parsed response or
 * a failure signal. getCourseWareInfo registers this presenter as the callback, so the reply
 * returns through onSuccess or onFailure.
 */
package com.zenveza.jia.leyuan;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;
import com.zenveza.jia.net.NetWorkConstants;
import com.zenveza.jia.net.NetworkDataApi;

public class LeyJianjiePresenter extends MvpBasePresenter<LeyuanjianjieView> {


    @Override
    public boolean onSuccess(String cmd, BaseResponse response) {
        if (isViewAttached()) {
            // Forwarded only when both the command and the response type match; otherwise the view
            // hears nothing.
            if (cmd.equals(NetWorkConstants.USER_COURSE_WARE_INFO)&&response instanceof LeyuanInfoResponse) {
                getView().getLeyInfoSuccess((LeyuanInfoResponse)response);
            }
        }
        return super.onSuccess(cmd, response);
    }

    @Override
    public boolean onFailure(String cmd, HttpException t) {
        if (isViewAttached()) {
            // Any failure on this command triggers the view's failure callback while a view is
            // attached.
            if (cmd.equals(NetWorkConstants.USER_COURSE_WARE_INFO)) {
                getView().getLeyInfoFailure();
            }
        }

        return super.onFailure(cmd, t);
    }

    public void getCourseWareInfo(int courseid) {
        NetworkDataApi.getCourseWareInfo(courseid, this);
    }



}
