/*
 * Sends the user settings request through NetworkDataApi with itself as the callback. It then
 * routes the result by request path to the attached view. A success carrying an UpdateSetResponse
 * goes to updateGradeSuccess, and a failure on that path goes to updateGradeFailure. Results that
 * arrive after the view has detached are dropped.
 */
package com.zenveza.jia.grade.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.net.NetworkDataApi;

/**
 * Presenter for GradeView; it forwards the user_settings result (grade, nickname, picture).
 */
public class GradePresenter extends MvpBasePresenter<GradeView> {

    public void updateGrade(int posiGrade, String nickName, String pic, boolean syncfirst) {
        NetworkDataApi.updateGrade(posiGrade, nickName, pic, syncfirst, this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached()) {
            // Both the path and the reply type must match; any other reply type on this path is
            // ignored.
            if (path.equals("/api/v1/pass_port/user_settings") && response instanceof UpdateSetResponse) {
                getView().updateGradeSuccess((UpdateSetResponse) response);
            }
        }
        // Returns the base result, false, after forwarding.
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        if (isViewAttached()) {
            if (path.equals("/api/v1/pass_port/user_settings")) {
                getView().updateGradeFailure();
            }
        }
        // As with success, the base result, false, is returned whether or not the view was told.
        return super.onFailure(path, e);
    }
}
