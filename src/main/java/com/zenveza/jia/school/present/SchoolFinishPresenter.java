/*
 * Sends the exercise-finish request and routes its outcome to a SchoolFinishVIew. schoolFinfish
 * passes the presenter itself to NetworkDataApi. The success and failure callbacks compare the url
 * against the finish path before calling the view, and success also requires a
 * SchoolFinishResponse.
 */
package com.zenveza.jia.school.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.SchoolFinishResponse;
import com.zenveza.jia.school.ui.SchoolFinishVIew;

public class SchoolFinishPresenter extends MvpBasePresenter<SchoolFinishVIew> {
    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The view is only touched while attached, and the superclass result is returned either
        // way, so the base presenter still handles every call.
        if (isViewAttached()) {
            if (url.equals("/api/v1/resource/exercise/finish") && response instanceof SchoolFinishResponse) {
                getView().getSchoolFinishSuccess((SchoolFinishResponse) response);
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (isViewAttached()) {
            if (url.equals("/api/v1/resource/exercise/finish")) {
                getView().getSchoolFinishFailure();
            }
        }
        return super.onFailure(url, e);
    }

    public void schoolFinfish(int courseId, String exercBatch) {
        NetworkDataApi.schoolFinfish(courseId, exercBatch, this);
    }
}
