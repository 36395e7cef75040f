/*
 * Callback through which the withdrawal screen receives the server's withdrawal response.
 */
package com.zenveza.jia.parentcenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.IBaseView;

public interface ParentGetMoneyView extends IBaseView {
    void getMoneySuccess(BaseResponse data);
}
