/*
 * Declares the callback a view implements to receive a SeaFishInfoResponse.
 */
package com.zenveza.jia.sea.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.sea.data.SeaFishInfoResponse;

public interface SeaJianjView extends IBaseView {

    void getJianjResult(SeaFishInfoResponse info);
}
