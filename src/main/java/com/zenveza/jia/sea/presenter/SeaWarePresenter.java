/*
 * Asks NetworkDataApi for the warehouse list and passes the matching reply on to the attached
 * SeaWareView.
 */
package com.zenveza.jia.sea.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.data.SeaWareResponse;
import com.zenveza.jia.sea.ui.SeaWareView;

/**
 * Presenter for SeaWareView; it forwards the wareHourselist result.
 */
public class SeaWarePresenter extends MvpBasePresenter<SeaWareView> {

    public void getWareHourselist() {
        NetworkDataApi.getWareHourselist(this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        // A reply that arrives with no view attached is not forwarded; the base handler still
        // runs.
        if (isViewAttached()) {
            // Both the path and the reply type must match. Other replies reach only the base
            // handler.
            if (path.equals("/api/v1/aquarium/wareHourselist") && response instanceof SeaWareResponse) {
                getView().getWareListResult((SeaWareResponse) response);
            }
        }
        return super.onSuccess(path, response);
    }
}
