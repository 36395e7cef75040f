/*
 * Requests either units with their courses or a flat course list for a SchoolView, and both calls
 * take the same four codes. The callbacks tell the two requests apart by url path and, on success,
 * also by response type. A response of an unexpected class on a matching path is therefore not
 * delivered. Every callback ends by returning the superclass result.
 */
package com.zenveza.jia.school.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.school.data.CourseListResponse;
import com.zenveza.jia.school.data.UnitResponse;
import com.zenveza.jia.school.ui.SchoolView;

public class SchoolPresenter extends MvpBasePresenter<SchoolView> {
    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (isViewAttached()) {
            // The two checks are independent ifs, but the paths differ, so at most one matches per
            // call.
            if (url.equals("/api/v1/resource/units_courses") && response instanceof UnitResponse) {
                getView().getUnitSuccess((UnitResponse) response);
            }
            if (url.equals("/api/v1/resource/courses") && response instanceof CourseListResponse) {
                getView().getCoursesSuccess((CourseListResponse) response);
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        if (isViewAttached()) {
            if (url.equals("/api/v1/resource/units_courses")) {
                getView().getUnitFailure();
            }
        }
        // Each path gets its own attachment check, and a url matches at most one of them.
        if (isViewAttached()) {
            if (url.equals("/api/v1/resource/courses")) {
                getView().getCoursesFailure();
            }
        }
        return super.onFailure(url, e);
    }

    public void units(String courseTypeCode, String gradeVersionCode, String gradeCode, String termCode) {
        NetworkDataApi.units(courseTypeCode, gradeVersionCode, gradeCode, termCode, this);
    }

    public void courseList(String courseTypeCode, String gradeVersionCode, String gradeCode, String termCode) {
        NetworkDataApi.courseList(courseTypeCode, gradeVersionCode, gradeCode, termCode, this);
    }


}
