/*
 * Callbacks for the course list and unit requests, each with a success form carrying the response
 * and a failure form.
 */
package com.zenveza.jia.school.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.school.data.CourseListResponse;
import com.zenveza.jia.school.data.UnitResponse;

public interface SchoolView extends IBaseView {
    void getCoursesSuccess(CourseListResponse response);

    void getCoursesFailure();

    void getUnitSuccess(UnitResponse response);

    void getUnitFailure();
}
