/*
 * Declares the callback a view implements to receive a SeaBowListResponse.
 */
package com.zenveza.jia.sea.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.sea.data.SeaBowListResponse;

public interface SeaBowView extends IBaseView {

    void getSeaBowListResult(SeaBowListResponse info);
}
