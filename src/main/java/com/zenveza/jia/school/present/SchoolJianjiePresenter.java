/*
 * Loads one course's details for a SchooljianjieView and also forwards a grade update request. A
 * success for NetWorkConstants.USER_COURSE reaches the view only when the response is a
 * SchoolCourseInfoResponse, and any failure on that path calls getCourseInfoFailure. Other urls
 * fall through to the superclass handlers without reaching the view.
 */
package com.zenveza.jia.school.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetWorkConstants;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;
import com.zenveza.jia.school.ui.SchooljianjieView;

public class SchoolJianjiePresenter extends MvpBasePresenter<SchooljianjieView> {
    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (isViewAttached()) {
            if (url.equals(NetWorkConstants.USER_COURSE) && response instanceof SchoolCourseInfoResponse) {
                getView().getCourseInfoSuccess((SchoolCourseInfoResponse) response);
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (isViewAttached()) {
            if (url.equals(NetWorkConstants.USER_COURSE)) {
                getView().getCourseInfoFailure();
            }
        }
        return super.onFailure(url, e);
    }

    /**
     * Passes all four values and this presenter straight to NetworkDataApi; nothing is checked
     * here.
     */
    public void updateGrade(int posiGrade, String nickName, String pic, boolean syncfirst) {
        NetworkDataApi.updateGrade(posiGrade, nickName, pic, syncfirst, this);
    }

    public void getCourse(int courseId) {
        NetworkDataApi.getCourse(courseId, this);
    }
}
