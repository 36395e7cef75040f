/*
 * Sends a withdrawal request and reports its success to the attached ParentGetMoneyView, with the
 * presenter itself acting as the network callback.
 */
package com.zenveza.jia.parentcenter.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.ParentGetMoneyView;
import com.zenveza.jia.utils.DialogUtils;

public class PatentGetMoneyPresenter extends MvpBasePresenter<ParentGetMoneyView> {

    public PatentGetMoneyPresenter(){

    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (isViewAttached()){
            if (url.equals("/api/v1/sales/withdraw")){
                // This test holds for any non-null response, so every success on the withdraw path
                // is passed on as the base type.
                if (response instanceof BaseResponse){
                    getView().getMoneySuccess(response);
                }
            }
        }
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException exception) {
        // Closes the progress dialog for every failure, before any view check and whatever the
        // path; the view gets no failure call.
        DialogUtils.closeProgressFragment();
        return super.onFailure(url, exception);
    }

    public void salesWithdraw (String account,int withdraw_nums){
        NetworkDataApi.salesWithdraw(account,withdraw_nums,PatentGetMoneyPresenter.this);

    }
}
