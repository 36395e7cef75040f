/*
 * Declares the callbacks through which PicPresenter delivers picture-list results and the outcome
 * of setting a picture.
 */
package com.zenveza.jia.setting.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.grade.data.UpdateSetResponse;

public interface PicView extends IBaseView {
 void getPicListSuccess(PicListResponse picListResponse);
 void getPicListFailure();
 void setPicSuccess(UpdateSetResponse updateSetResponse);
 void setPicFailure();
}
