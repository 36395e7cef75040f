/*
 * Callbacks the view gets after an order query: the response on success, nothing on failure.
 */
package com.zenveza.jia.vip.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.login.data.OrderInfoResponse;

public interface OrderInfoView extends IBaseView {
    /**
     * @param response 获取订单的连接成功
     */
    void getOrderInfoSuccess(OrderInfoResponse response);

    void getOrderInfoFailure();
}
