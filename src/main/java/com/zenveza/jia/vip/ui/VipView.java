/*
 * View callbacks for loading the VIP list, passing the response on success and nothing on failure.
 */
package com.zenveza.jia.vip.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.vip.data.VipResponse;

public interface VipView extends IBaseView {
    /**
     *
     * @param response 获取VIP列表成功
     */
    void getListSuccess(VipResponse response);

    /**
     * 获取VIP列表失败
     */
    void getListFailure();

}
