package com.zenveza.jia.sea.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.sea.data.SeaFishInfoResponse;
import com.zenveza.jia.sea.ui.SeaJianjView;

/**
 * Presenter for SeaJianjView; it forwards the fishInfo result. The result of putting an item into
 * the aquarium is not shown.
 */
public class SeaJianjPresenter extends MvpBasePresenter<SeaJianjView> {

    public void fishInfo(int itemId) {
        NetworkDataApi.fishInfo(this, itemId);
    }

    public void putFishToFishBowl(int itemId) {
        NetworkDataApi.putFishToFishBowl(this, itemId);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached()) {
            if (path.equals("/api/v1/aquarium/fishInfo") && response instanceof SeaFishInfoResponse) {
                getView().getJianjResult((SeaFishInfoResponse) response);
            }
        }
        return super.onSuccess(path, response);
    }
}
