/*
 * Presenter behind LoginView screens: each public method fires one NetworkDataApi request with
 * this presenter as the callback. The overridden callbacks then match the reply's method path to
 * choose the view method to call. Results reach the view only while one is attached, and they go
 * on to the base class afterwards in every case. Checkphone, login, register and third-party login
 * have success routes; send-code has none.
 */
package com.zenveza.jia.login.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.login.data.LoginResponse;
import com.zenveza.jia.login.data.PhoneTestResponse;
import com.zenveza.jia.login.data.RegisterResponse;
import com.zenveza.jia.login.data.ThirdLoginResponse;
import com.zenveza.jia.login.ui.LoginView;
import com.zenveza.jia.net.NetworkDataApi;

public class LoginPresenter extends MvpBasePresenter<LoginView> {
    @Override
    public boolean onSuccess(String method, BaseResponse response) {
        if (isViewAttached()) {
            // The checks are separate ifs on distinct paths, so at most one fires per reply; a
            // matching path with an unexpected response type is dropped without notice.
            if (method.equals("/api/v1/pass_port/checkphone") && response instanceof PhoneTestResponse) {
                getView().hasRegisted((PhoneTestResponse) response);
            }
            if (method.equals("/api/v1/math/login") && response instanceof LoginResponse) {
                getView().loginSuccess((LoginResponse) response);
            }
            if (method.equals("/api/v1/math/register") && response instanceof RegisterResponse) {
                getView().registerSuccess((RegisterResponse) response);
            }
            // thirdParty_login has no branch in onFailure, so thirdLoginFail is not called from
            // this class.
            if (method.equals("/api/v1/math/thirdParty_login") && response instanceof ThirdLoginResponse) {
                getView().thirdLoginSuccess((ThirdLoginResponse) response);
            }
        }
        return super.onSuccess(method, response);
    }

    @Override
    public boolean onFailure(String method, HttpException error) {
        // Checkphone, login and register failures are forwarded only while a view is attached.
        if (isViewAttached()) {
            if (method.equals("/api/v1/pass_port/checkphone")) {
                getView().hasRegistedFail();
            }
            if (method.equals("/api/v1/math/login")) {
                getView().loginFail();
            }
            if (method.equals("/api/v1/math/register")) {
                getView().registerFail();
            }
        }
        return super.onFailure(method, error);
    }

    public void testPhone(String phone) {
        NetworkDataApi.testPhone(phone, this);
    }

    public void register(String phone, String pwd, String msgCode) {
        // LoginPresenter.this is the same object as this here.
        NetworkDataApi.register(phone, pwd, msgCode, LoginPresenter.this);
    }

    /**
     * Neither callback matches this request's path, so its result reaches only the base class.
     */
    public void sendCode(String phone) {
        NetworkDataApi.sendCode(phone, this);
    }

    public void login(String phone, String pwd) {
        NetworkDataApi.login(phone, pwd, this);
    }

    public void thirdPartyLogin(String openId, int thirdType) {
        NetworkDataApi.thirdPartyLogin(openId, thirdType, this);
    }
}
