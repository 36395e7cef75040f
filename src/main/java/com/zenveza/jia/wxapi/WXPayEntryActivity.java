/*
 * Receives WeChat Pay results: onCreate and onNewIntent hand each intent to the IWXAPI, which
 * calls onResp on this activity. A pay response with errCode 0 asks VipWxPayPresenter for the buy
 * result of VipBuyActivity's static order and opens HomeActivity. Other codes close the screen.
 * getOrderInfoSuccess shows a toast when the order's trade state is SUCCESS.
 */
package com.zenveza.jia.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.login.data.OrderInfoResponse;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.vip.VipBuyActivity;
import com.zenveza.jia.vip.presenter.VipWxPayPresenter;
import com.zenveza.jia.vip.ui.OrderInfoView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

public class WXPayEntryActivity extends MvpBaseActivity<VipWxPayPresenter> implements OrderInfoView, IWXAPIEventHandler {

    /**
     * Created in onCreate, and onNewIntent uses it, so onCreate must have run first.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected VipWxPayPresenter createPresenter() {
        return new VipWxPayPresenter();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this newest one, not the one
        // that started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish,errCode=" + resp.errCode);
            if (resp.errCode == 0) {
                // Reads the static VipBuyActivity.order, so that field must still hold the order
                // being paid when WeChat returns.
                mBasePresenter.getBuyResult("wxpay", VipBuyActivity.order);
                startActivity(new Intent(WXPayEntryActivity.this, HomeActivity.class));
                // Passing 0 for both animations switches screens with no transition.
                overridePendingTransition(0, 0);
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void getOrderInfoSuccess(OrderInfoResponse response) {
        // The toast appears only for code 200 with trade state SUCCESS; anything else shows
        // nothing.
        if (response.getCode() == 200) {
            String state = response.getData().getTrade_state();
            if (state.equals("SUCCESS")) {
                UIUtils.showToast("支付成功");
            }
        }
    }

    @Override
    public void getOrderInfoFailure() {

    }
}
