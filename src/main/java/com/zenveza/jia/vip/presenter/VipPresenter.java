/*
 * Backs the VIP plan list. getVipList asks NetworkDataApi for the list with this presenter as
 * callback. A VipResponse on /api/v1/vip/list goes to VipView.getListSuccess, and any failure on
 * that path goes to getListFailure, only while a view is attached. Every callback also returns the
 * base class result.
 */
package com.zenveza.jia.vip.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.vip.data.VipResponse;
import com.zenveza.jia.vip.ui.VipView;

public class VipPresenter extends MvpBasePresenter<VipView> {
    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        // The instanceof check guards the cast; a reply of another type on the list path is not
        // forwarded.
        if (isViewAttached() && path.equals("/api/v1/vip/list") && response instanceof VipResponse) {
            getView().getListSuccess((VipResponse) response);
        }
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        if (isViewAttached() && path.equals("/api/v1/vip/list")) {
            getView().getListFailure();
        }
        return super.onFailure(path, e);
    }

    public void getVipList() {
        NetworkDataApi.getVipList(this);
    }


}
