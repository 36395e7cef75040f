package com.zenveza.jia.sea.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.data.SeaBowListResponse;
import com.zenveza.jia.sea.ui.SeaBowView;

/**
 * Presenter for SeaBowView; it forwards the fishBowlList result. The result of putting an item
 * back into the warehouse is not shown.
 */
public class SeaPresenter extends MvpBasePresenter<SeaBowView> {

    public void getFishBowlList() {
        NetworkDataApi.getFishBowlList(this);
    }

    public void putFishToWarehouse(int itemId) {
        NetworkDataApi.putFishToWarehouse(itemId, this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached()) {
            if (path.equals("/api/v1/aquarium/fishBowlList") && response instanceof SeaBowListResponse) {
                getView().getSeaBowListResult((SeaBowListResponse) response);
            }
        }
        return super.onSuccess(path, response);
    }
}
