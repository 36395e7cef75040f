/*
 * Backs the purchase screen. getVipInfo requests passport info, and buy sends a purchase, with
 * this presenter as the NetworkDataApi callback. onSuccess and onFailure route by request path,
 * and on success also by response type, to VipBuyView, but only while a view is attached. Both
 * then return the base class result.
 */
package com.zenveza.jia.vip.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.vip.data.VipBuyResponse;
import com.zenveza.jia.vip.data.VipDetailsRequest;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.zenveza.jia.vip.ui.VipBuyView;

import java.util.List;

public class VipBuyPresenter extends MvpBasePresenter<VipBuyView> {
    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached()) {
            // The two path checks are separate ifs. A reply matching neither path reaches only the
            // base class.
            if (path.equals("/api/v1/vip/passport") && response instanceof VipInfoResponse) {
                getView().getInfoSuccess((VipInfoResponse) response);
            }

            if (path.equals("/api/v1/vip/buy") && response instanceof VipBuyResponse) {
                getView().getBuyResponseSuccess((VipBuyResponse) response);
            }
        }
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException response) {
        // Failure routing checks only the path, since no typed response exists on failure.
        if (isViewAttached() && path.equals("/api/v1/vip/passport")) {
            getView().getInfoFailure();
        }

        if (isViewAttached() && path.equals("/api/v1/vip/buy")) {
            getView().getBuyResponseFailure();
        }
        return super.onFailure(path, response);
    }

    public void getVipInfo() {
        NetworkDataApi.getVipInfo(this);
    }

    public void buy(String vipCode, int detailId, List<VipDetailsRequest> vipDetails, String payType) {
        // Uses the five-argument NetworkDataApi.getVipInfo overload, passing the purchase
        // arguments unchanged and this presenter as callback.
        NetworkDataApi.getVipInfo(vipCode, detailId, vipDetails, payType, this);
    }

}
