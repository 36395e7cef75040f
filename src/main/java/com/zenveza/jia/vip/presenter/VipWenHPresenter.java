/*
 * Backs VipWenHaoActivity. getVipInfo starts the passport request, and the callbacks pass a
 * VipInfoResponse on /api/v1/vip/passport to getInfoSuccess, or a failure on that path to
 * getInfoFailure. Nothing is forwarded unless a view is attached, and every callback returns the
 * base class result.
 */
package com.zenveza.jia.vip.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.zenveza.jia.vip.ui.VipWenhView;

public class VipWenHPresenter extends MvpBasePresenter<VipWenhView> {
    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        // The attachment check comes first, so a reply arriving after the view detaches touches no
        // view.
        if (isViewAttached() && path.equals("/api/v1/vip/passport") && response instanceof VipInfoResponse) {
            getView().getInfoSuccess((VipInfoResponse) response);
        }
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        if (isViewAttached() && path.equals("/api/v1/vip/passport")) {
            getView().getInfoFailure();
        }
        return super.onFailure(path, e);
    }

    public void getVipList() {
        NetworkDataApi.getVipList(this);
    }

    public void getVipInfo() {
        NetworkDataApi.getVipInfo(this);
    }
}
