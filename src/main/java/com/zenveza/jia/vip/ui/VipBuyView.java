/*
 * Callbacks for the VIP purchase screen, in two success/failure pairs: one for loading page info,
 * one for the purchase request; failures carry no details.
 */
package com.zenveza.jia.vip.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.vip.data.VipBuyResponse;
import com.zenveza.jia.vip.data.VipInfoResponse;

public interface VipBuyView extends IBaseView {

    /**
     * @param response 获取VipInfo页面信息成功
     */
    void getInfoSuccess(VipInfoResponse response);

    /**
     * 获取VipInfo页面信息失败
     */
     void getInfoFailure();

    /**
     * @param response 获取购买信息成功
     */
    void getBuyResponseSuccess(VipBuyResponse response);

    void getBuyResponseFailure();
}
