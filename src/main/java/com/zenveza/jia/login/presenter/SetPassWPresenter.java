/*
 * Presenter for the password-setting step of a third-party account bind: thirdPartyBind sends the
 * phone, password, SMS code, openId and thirdType through NetworkDataApi. The callbacks report the
 * thirdParty_binding result to an attached SetPwdView before the base class handles it.
 */
package com.zenveza.jia.login.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;
import com.zenveza.jia.login.ui.SetPwdView;
import com.zenveza.jia.net.NetworkDataApi;

public class SetPassWPresenter extends MvpBasePresenter<SetPwdView> {
    @Override
    public boolean onSuccess(String method, BaseResponse response) {
        if (isViewAttached()) {
            // A success is forwarded only if it arrives as SetPwdThirdBindResponse; any other type
            // is not passed on to the view.
            if (method.equals("/api/v1/math/thirdParty_binding") && response instanceof SetPwdThirdBindResponse) {
                getView().thirdBindSuccess((SetPwdThirdBindResponse) response);
            }
        }
        return super.onSuccess(method, response);
    }

    @Override
    public boolean onFailure(String method, HttpException error) {
        if (isViewAttached()) {
            if (method.equals("/api/v1/math/thirdParty_binding")) {
                getView().thirdBindFail();
            }
        }


        return super.onFailure(method, error);
    }

    public void thirdPartyBind(String phone, String pwd, String msgCode, String openId, int thirdType) {
        NetworkDataApi.thirdPartyBind(phone, pwd, msgCode, openId, thirdType, this);
    }


}
