/*
 * Callbacks HomePresenter invokes on the home screen: five success methods, each receiving the
 * matching response, and four no-argument failure methods, with no failure callback for sales
 * config.
 */
package com.zenveza.jia.home.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.home.data.CreateYoukeResponse;
import com.zenveza.jia.home.data.InitResponse;
import com.zenveza.jia.home.data.SalesConfigResponse;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.tree.data.HomeRankResponse;

public interface HomeView extends IBaseView {
	public void createYoukeSuccess(CreateYoukeResponse createYoukeResponse);
	public void createYoukeFail();
	public void getUserInfoSuccess(GetUserInfoResponse getUserInfoResponse);
	public void getUserInfoFail();
	public void getHomeRankSuccess(HomeRankResponse homeRankResponse);
	public void getHomeRankFail();
	public void getSalesConfigSuccess(SalesConfigResponse salesConfigResponse);
	public void getinitSuccess(InitResponse initResponse);
	public void getinitFail();
}
