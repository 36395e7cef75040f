/*
 * Presenter for a password-reset screen: it starts code and password-update requests through
 * NetworkDataApi with itself as the callback. It routes only update_pwd results back to an
 * attached ForgetPwdView, and then defers to the base class.
 */
package com.zenveza.jia.login.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.login.data.UpdatePasswordResponse;
import com.zenveza.jia.login.ui.ForgetPwdView;
import com.zenveza.jia.net.NetworkDataApi;

public class ForgetPresenter extends MvpBasePresenter<ForgetPwdView> {
    @Override
    public boolean onSuccess(String method, BaseResponse response) {
        if (isViewAttached()) {
            // Both the method string and the response type must match, so an update_pwd success of
            // any other type is not forwarded.
            if (method.equals("/api/v1/pass_port/update_pwd") && response instanceof UpdatePasswordResponse) {
                getView().updatePwdSuccess((UpdatePasswordResponse) response);
            }
        }
        return super.onSuccess(method, response);
    }

    @Override
    public boolean onFailure(String method, HttpException error) {
        if (isViewAttached()) {
            if (method.equals("/api/v1/pass_port/update_pwd")) {
                getView().updatePwdFail();
            }
        }
        return super.onFailure(method, error);
    }

    /**
     * No branch in the callbacks handles this request's result, so only the base class sees it.
     */
    public void sendCode(String phone) {
        NetworkDataApi.sendCode(phone, this);
    }

    public void updatePassword(String phone, String pwd, String msgCode) {
        NetworkDataApi.updatePassword(phone, pwd, msgCode, this);
    }
}
