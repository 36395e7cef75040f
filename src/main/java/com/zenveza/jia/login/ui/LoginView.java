/*
 * Result callbacks for four operations: password login, checking whether a phone number is already
 * registered, registration and third-party login. Each has a success method that receives the
 * server response and a failure method.
 */
package com.zenveza.jia.login.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.login.data.LoginResponse;
import com.zenveza.jia.login.data.PhoneTestResponse;
import com.zenveza.jia.login.data.RegisterResponse;
import com.zenveza.jia.login.data.ThirdLoginResponse;

public interface LoginView extends IBaseView {

    void loginSuccess(LoginResponse response);

    void loginFail();

    void hasRegisted(PhoneTestResponse response);

    void hasRegistedFail();

    void registerSuccess(RegisterResponse response);

    void registerFail();

    void thirdLoginSuccess(ThirdLoginResponse response);

    void thirdLoginFail();

}
