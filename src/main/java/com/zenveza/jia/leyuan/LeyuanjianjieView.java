/*
 * Callbacks through which LeyJianjiePresenter reports a loaded courseware info response, or a
 * failed load.
 */
package com.zenveza.jia.leyuan;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.leyuan.data.LeyuanInfoResponse;

public interface LeyuanjianjieView extends IBaseView {

    public void getLeyInfoSuccess(LeyuanInfoResponse response);


    public void getLeyInfoFailure();

}
