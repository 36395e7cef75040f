/*
 * Asks the server for the result of a purchase. getBuyResult sends a pay channel and order number,
 * and /api/v1/vip/order_query replies are routed to OrderInfoView. An OrderInfoResponse goes to
 * getOrderInfoSuccess, and a failure on that path goes to getOrderInfoFailure, only while a view
 * is attached.
 */
package com.zenveza.jia.vip.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.login.data.OrderInfoResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.vip.ui.OrderInfoView;

public class VipWxPayPresenter extends MvpBasePresenter<OrderInfoView> {
    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached() && path.equals("/api/v1/vip/order_query") && response instanceof OrderInfoResponse) {
            getView().getOrderInfoSuccess((OrderInfoResponse) response);
        }
        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException response) {
        if (isViewAttached() && path.equals("/api/v1/vip/order_query")) {
            getView().getOrderInfoFailure();
        }
        return super.onFailure(path, response);
    }

    /**
     * Both arguments go to NetworkDataApi unchanged; this method does no null or empty check.
     */
    public void getBuyResult(String payChannel, String outTradeNo) {
        NetworkDataApi.getBuyResult(payChannel, outTradeNo, this);
    }
}
