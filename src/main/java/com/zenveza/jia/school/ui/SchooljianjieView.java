/*
 * Callbacks the course introduction screen receives for its course details request.
 */
package com.zenveza.jia.school.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.school.data.SchoolCourseInfoResponse;

public interface SchooljianjieView extends IBaseView {
    void getCourseInfoSuccess(SchoolCourseInfoResponse response);

    void getCourseInfoFailure();
}
