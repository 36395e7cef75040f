/*
 * Callbacks through which the result of a third-party account bind reaches SetPasswordActivity,
 * which implements them.
 */
package com.zenveza.jia.login.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;

public interface SetPwdView extends IBaseView {

    void thirdBindSuccess(SetPwdThirdBindResponse response);

    void thirdBindFail();

}
