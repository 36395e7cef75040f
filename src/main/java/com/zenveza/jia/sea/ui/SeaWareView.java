/*
 * Declares the callback a view implements to receive a SeaWareResponse.
 */
package com.zenveza.jia.sea.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.sea.data.SeaWareResponse;

public interface SeaWareView extends IBaseView {

    void getWareListResult(SeaWareResponse info);
}
