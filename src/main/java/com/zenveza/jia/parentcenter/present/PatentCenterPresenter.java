/*
 * Routes network results for the parent center to the attached ParentView. Each request method
 * hands this presenter to NetworkDataApi as the callback, so results come back through onSuccess
 * or onFailure keyed by the endpoint path. A view method is called only when a view is attached,
 * the path matches exactly and, on success, the response has the expected type; the base class
 * handling always runs afterwards.
 */
package com.zenveza.jia.parentcenter.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.parentcenter.ParentGetMoneyListResponse;
import com.zenveza.jia.parentcenter.ParentView;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.vip.data.VipInfoResponse;

public class PatentCenterPresenter extends MvpBasePresenter<ParentView> {
    public PatentCenterPresenter(){

    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {

        // Results may arrive after the view is gone; this guard skips every view call in that
        // case.
        if (isViewAttached()){
            if (url.equals("/api/v1/pass_port/user_settings")){
                // Both the path and the runtime type must match; a response of another type on
                // this path is silently ignored.
                if (response instanceof UpdateSetResponse){
                    getView().updateGradeSuccess((UpdateSetResponse) response);
                }
            }

            if (url.equals("/api/v1/pass_port/passport_infoByid")){
                if (response instanceof GetUserInfoResponse){
                    getView().getUserInfoSuccess((GetUserInfoResponse) response);
                }
            }
            if (url.equals("/api/v1/math/thirdParty_binding")){
                if (response instanceof SetPwdThirdBindResponse){
                    getView().thirdLoginSuccess((SetPwdThirdBindResponse) response);
                }
            }

            if (url.equals("/api/v1/vip/passport")){
                if (response instanceof VipInfoResponse){
                    getView().getInfoSuccess((VipInfoResponse) response);
                }
            }

            if (url.equals("/api/v1/sales/info")){
                if (response instanceof ParentGetMoneyListResponse){
                    getView().getMoneyListResponseSuccess((ParentGetMoneyListResponse) response);
                }
            }

        }
        // Delegates to the base class whether or not a view method was called, and returns its
        // value.
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException exception) {
        if (isViewAttached()){

            if (url.equals("/api/v1/pass_port/user_settings")){
                getView().updateGradeFailure();
            }
            if (url.equals("/api/v1/pass_port/passport_infoByid")){
                // Only this failure path closes the progress dialog before telling the view; a
                // failed grade update does not close it here.
                DialogUtils.closeProgressFragment();
                getView().getUserInfoFail();
            }

        }
        return super.onFailure(url, exception);
    }

    /**
     * Starts the request and returns at once; the outcome reaches the view only through onSuccess
     * or onFailure.
     */
    public void updateGrade(int posiGrade ,String nickName,String pic,boolean syncfirst){

        NetworkDataApi.updateGrade(posiGrade,nickName,pic,syncfirst,PatentCenterPresenter.this);
    }

    public void setSex(String sex){

        NetworkDataApi.setSex(PatentCenterPresenter.this,sex);
    }

    public void getUserInfo(String userId ){

        NetworkDataApi.getUserInfo(userId,this);

    }

    public void thirdPartyLogin(String token ,int type){

        NetworkDataApi.thirdPartyBind(token,type,this);

    }

    public void getVipInfo (){
        NetworkDataApi.getVipInfo(PatentCenterPresenter.this);

    }

    public void setChenm (int addiction){
        NetworkDataApi.setChenm(addiction,PatentCenterPresenter.this);
    }

    public void getSalesInfo(){
        NetworkDataApi.getSalesInfo(PatentCenterPresenter.this);
    }

}
