/*
 * Callbacks through which LeyuanPresenter delivers the courseware list and foot results, or their
 * failures, to the attached screen.
 */
package com.zenveza.jia.leyuan;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.leyuan.data.LeyuanFootResponse;
import com.zenveza.jia.leyuan.data.LeyuanResponse;

public interface LeyuanView extends IBaseView {

    public void getLeyuanListResult(LeyuanResponse response);


    public void getLeyuanFootResult(LeyuanFootResponse response);

    /**
     * Called with no error details; the presenter drops the exception.
     */
    public void getLeyuanListResultFailure();

    public void getLeyuanFootResultFailure();
}
