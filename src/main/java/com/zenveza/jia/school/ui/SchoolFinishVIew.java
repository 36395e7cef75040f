/*
 * Callbacks the finish screen receives when its finish request succeeds or fails.
 */
package com.zenveza.jia.school.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.school.data.SchoolFinishResponse;

public interface SchoolFinishVIew extends IBaseView {
    void getSchoolFinishSuccess(SchoolFinishResponse response);
    void getSchoolFinishFailure();
}
