package com.zenveza.jia.grade.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.grade.data.UpdateSetResponse;

/**
 * Callbacks that GradePresenter makes for the user_settings call.
 */
public interface GradeView extends IBaseView {
    void updateGradeSuccess(UpdateSetResponse response);

    void updateGradeFailure();
}
