/*
 * Home-screen presenter that starts network requests through NetworkDataApi, passing itself as the
 * callback, and turns the replies into HomeView calls. On success, a reply reaches the view only
 * when both the request path and the response class match. On failure, only the path is checked.
 * Both callbacks act only while a view is attached, and both then pass the same arguments to the
 * base presenter and return its result.
 */
package com.zenveza.jia.home.present;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.home.data.CreateYoukeResponse;
import com.zenveza.jia.home.data.InitResponse;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.home.ui.HomeView;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.tree.data.HomeRankResponse;
import com.zenveza.jia.utils.DialogUtils;

/**
 * Presenter for the home screen. It routes network callbacks to HomeView by matching the request
 * path and the concrete response type.
 */
public class HomePresenter extends MvpBasePresenter<HomeView>{

	/**
	 * Shows a progress dialog before the request; it is closed again in onSuccess or in the
	 * create-path branch of onFailure. The cast means the attached view must be an
	 * MvpBaseActivity.
	 */
	public void createYouke(){
		DialogUtils.showProgressFragment("",((MvpBaseActivity)getView()).getSupportFragmentManager());
		NetworkDataApi.createYouke(this);
	}

	@Override
	public boolean onSuccess(String path, BaseResponse baseResponse) {
		// The progress dialog is closed on any successful reply, whatever its path, before the
		// type-checked dispatch below.
		if (isViewAttached()){
			DialogUtils.closeProgressFragment();
			// Path and instanceof must both hold, so a reply on a known path but of another
			// response class is not forwarded.
			if(path.equals("/api/v1/pass_port/create")&&baseResponse instanceof CreateYoukeResponse){
				getView().createYoukeSuccess((CreateYoukeResponse) baseResponse);
			}
			if(path.equals("/api/v1/pass_port/passport_infoByid")&&baseResponse instanceof GetUserInfoResponse){
				getView().getUserInfoSuccess((GetUserInfoResponse) baseResponse);
			}
			if(path.equals("/api/v1/pass_port/rank")&&baseResponse instanceof HomeRankResponse){
				getView().getHomeRankSuccess((HomeRankResponse) baseResponse);
			}
			if(path.equals("/api/v1/sales/config")&&baseResponse instanceof SalesConfigResponse){
				getView().getSalesConfigSuccess((SalesConfigResponse) baseResponse);
			}
			if(path.equals("/api/v1/math/init")&&baseResponse instanceof InitResponse){
				getView().getinitSuccess((InitResponse) baseResponse);
			}
		}
		return super.onSuccess(path, baseResponse);
	}

	@Override
	public boolean onFailure(String path, HttpException e) {
		if(isViewAttached()&&path.equals("/api/v1/pass_port/create")){
			DialogUtils.closeProgressFragment();
			getView().createYoukeFail();
		}
		if(isViewAttached()&&path.equals("/api/v1/pass_port/passport_infoByid")){
			DialogUtils.closeProgressFragment();
			getView().getUserInfoFail();
		}
		// The rank and init failures leave the progress dialog alone; a failed sales-config
		// request has no branch here and goes only to the base presenter.
		if(isViewAttached()&&path.equals("/api/v1/pass_port/rank")){
			getView().getHomeRankFail();
		}
		if(isViewAttached()&&path.equals("/api/v1/math/init")){
			getView().getinitFail();
		}

		return super.onFailure(path, e);
	}

	public void getUserInfo(String pid){
		NetworkDataApi.getUserInfo(pid,this);
	}
	public void getRank(String type){
		NetworkDataApi.getRank(type,this);
	}
	public void init(){
		NetworkDataApi.init(this);
	}
	public void destroy(){
		NetworkDataApi.destroy(this);
	}
	public void salesConfig(){
		NetworkDataApi.salesConfig(this);
	}
	public void getSeaAchievement(){
		NetworkDataApi.getSeaAchievement(this);
	}
}
