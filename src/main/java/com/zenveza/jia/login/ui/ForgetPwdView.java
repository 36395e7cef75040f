/*
 * Callbacks through which the result of a password update reaches ForgetPasswordActivity, which
 * implements them.
 */
package com.zenveza.jia.login.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.login.data.UpdatePasswordResponse;

public interface ForgetPwdView extends IBaseView {

    void updatePwdSuccess(UpdatePasswordResponse response);

    void updatePwdFail();

}
