/*
 * View callbacks for the VIP info page query: the response on success, nothing on failure.
 */
package com.zenveza.jia.vip.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.vip.data.VipInfoResponse;

public interface VipWenhView extends IBaseView {
    /**
     * @param response vip文刊页面信息查询成功
     */
    void getInfoSuccess(VipInfoResponse response);

    void getInfoFailure();
}
