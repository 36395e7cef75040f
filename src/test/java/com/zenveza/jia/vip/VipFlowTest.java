/*
 * Runs the VIP purchase flow against the test backend from BackendTestBase: the VIP centre's tabs
 * and products, the buy screen, the status page and the WeChat payment results. signIn creates an
 * account with passport type 1, stores its id and type in shared preferences, and clears
 * VipBuyActivity.order. The buy screen sets that order when it places one, and later steps read
 * it. No real payment happens: ShadowWXAPIFactory captures the request handed to the WeChat SDK,
 * and VipApi.markPaid marks an order paid on the backend before the result screen is opened.
 */
package com.zenveza.jia.vip;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.zenveza.jia.BackendTestBase;
import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.login.data.OrderInfoResponse;
import com.zenveza.jia.login.ui.LoginAuthActivity;
import com.zenveza.jia.net.APIClient;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.setting.ui.CallUsActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.vip.data.VipBuyResponse;
import com.zenveza.jia.vip.data.VipDetailsRequest;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.zenveza.jia.vip.data.VipResponse;
import com.zenveza.jia.vip.presenter.VipWenHPresenter;
import com.zenveza.jia.vip.presenter.VipWxPayPresenter;
import com.zenveza.jia.vip.ui.OrderInfoView;
import com.zenveza.jia.vip.ui.VipWenhView;
import com.zenveza.jia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import okio.ByteString;

import standin.backend.Account;
import standin.backend.VipApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipFlowTest extends BackendTestBase {

    Account user;

    @Before
    public void signIn() {
        user = backend.newAccount();
        user.passportType = 1;
        SharePreferenceUtil.saveString("passportId", "" + user.passportId);
        SharePreferenceUtil.saveString("passportType", "1");
        // order is static, so clearing it stops one test's order from satisfying another test's
        // wait for a new one.
        VipBuyActivity.order = null;
    }

    VipActivity openVip(int from) throws Exception {
        VipActivity vip = open(VipActivity.class, new Intent().putExtra("from", from));
        // The first price label stays empty until the product list arrives, so once it is filled
        // the load is done.
        waitUntil(() -> !text(vip, R.id.money1).equals(""));
        return vip;
    }

    @Test
    public void theVipCentreShowsThreeProductsByTabAndBuysOnlyAfterTheAgreement() throws Exception {
        // The 45 days of the eden product show in the days label on the default tab; the super tab
        // shows none.
        user.vipDays.put("eden", 45);
        VipActivity vip = openVip(2);
        assertEquals(MediaService.class.getName(), shadowOf(vip).getNextStoppedService().getComponent().getClassName());
        assertEquals("1个月", text(vip, R.id.text1));
        assertEquals("45", text(vip, R.id.money2));
        assertEquals("省15元", text(vip, R.id.tv_shen2));
        assertEquals("45天", text(vip, R.id.days));
        assertEquals(View.GONE, vip.findViewById(R.id.yiyue1).getVisibility());

        vip.findViewById(R.id.tv_chaoj).performClick();
        assertEquals("38", text(vip, R.id.money1));
        assertEquals("12个月", text(vip, R.id.text3));
        assertEquals("尚未开通", text(vip, R.id.days));
        assertEquals(View.GONE, vip.findViewById(R.id.iv_wenh).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.tv_shen2).getVisibility());

        vip.findViewById(R.id.lijm3).performClick();
        // With the agreement box unticked, buying only shows a toast and starts nothing.
        assertEquals("请先同意用户协议", toast());
        assertNull(shadowOf(vip).getNextStartedActivity());
        ((CheckBox) vip.findViewById(R.id.check_auth)).setChecked(true);
        vip.findViewById(R.id.lijm3).performClick();
        Intent buy = shadowOf(vip).getNextStartedActivity();
        // The third buy button on the super tab sends type 3, count 3 and the super product as
        // parcelable data.
        assertEquals(3, buy.getIntExtra("buyType", 0));
        assertEquals(3, buy.getIntExtra("buyCount", 0));
        assertEquals("super", ((VipResponse.DataBean) buy.getParcelableExtra("buyData")).getVipCode());

        vip.findViewById(R.id.tv_login_auth).performClick();
        Intent agreement = shadowOf(vip).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://app.example:8091/agreement/service", agreement.getStringExtra("url"));
        vip.findViewById(R.id.days).performClick();
        assertEquals(VipWenHaoActivity.class.getName(), next(vip));
    }

    @Test
    public void withoutTheListTheTabsShowNothingAndTheBuyScreenCloses() throws Exception {
        // Port 1 on loopback refuses connections, so every request fails and the product list
        // never loads.
        APIClient.setHost("http://127.0.0.1:1");
        VipActivity vip = open(VipActivity.class, new Intent().putExtra("from", 2));
        vip.findViewById(R.id.tv_chaoj).performClick();
        assertEquals("", text(vip, R.id.money1));
        ((CheckBox) vip.findViewById(R.id.check_auth)).setChecked(true);
        vip.findViewById(R.id.lijm1).performClick();
        // Opened from that intent, the buy screen finishes straight away.
        assertTrue(open(VipBuyActivity.class, shadowOf(vip).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void theStatusPageHearsThatItsRequestFailed() throws Exception {
        APIClient.setHost("http://127.0.0.1:1");
        boolean[] failed = new boolean[1];
        VipWenHPresenter status = new VipWenHPresenter();
        status.attachView(new VipWenhView() {
            public void getInfoSuccess(VipInfoResponse response) { }
            public void getInfoFailure() { failed[0] = true; }
        });
        status.getVipInfo();
        // The failure arrives asynchronously, so the test waits on the flag that getInfoFailure
        // sets.
        waitUntil(() -> failed[0]);
    }

    @Test
    public void theStatusPageShowsDaysAndBooksOfAPaidOrder() throws Exception {
        VipDetailsRequest first = new VipDetailsRequest();
        first.setGrade("g1");
        first.setTerm("m1");
        VipDetailsRequest second = new VipDetailsRequest();
        second.setGrade("g1");
        second.setTerm("m2");
        // A 12-month college order for two grade and term pairs, then marked paid on the backend,
        // becomes the subscription that the status page reads.
        VipBuyResponse order = request(cb -> NetworkDataApi.getVipInfo("college", 12, Arrays.asList(first, second), "wxpay", cb));
        VipApi.markPaid(backend, order.getData().getOutTradeNo());

        VipWenHaoActivity status = open(VipWenHaoActivity.class, new Intent());
        waitUntil(() -> !text(status, R.id.shen_tian1).equals(""));
        // Only the first product row has days; grade g1 with terms m1 and m2 shows as two
        // first-grade books, and the third book row is hidden.
        assertEquals("90天", text(status, R.id.shen_tian1));
        assertEquals("0天", text(status, R.id.shen_tian2));
        assertEquals("一年级上册", text(status, R.id.nianj1));
        assertEquals("一年级下册", text(status, R.id.nianj2));
        assertEquals(View.VISIBLE, status.findViewById(R.id.ll_nianj2).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.ll_nianj3).getVisibility());
        status.findViewById(R.id.iv_bianj).performClick();
        Intent callUs = shadowOf(status).getNextStartedActivity();
        assertEquals(CallUsActivity.class.getName(), callUs.getComponent().getClassName());
        // The edit button opens CallUsActivity marked as coming from a VIP.
        assertEquals(1, callUs.getIntExtra("isVip", 0));
    }

    /** The WeChat SDK's entry, keeping the request that the app hands to it. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class ShadowWXAPIFactory {
        /**
         * Static so the test can read the last request after the app's own code has made the call.
         */
        static BaseReq sent;

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) sent = (BaseReq) args[0];
                        // Every other IWXAPI method does nothing: boolean methods answer false and
                        // the rest return null, so checks such as whether WeChat is installed come
                        // back false.
                        return method.getReturnType() == boolean.class ? false : null;
                    });
        }
    }

    @Test
    @Config(shadows = ShadowWXAPIFactory.class)
    public void anOrderStaysUnpaidUntilATestMarksItPaidThenGrantsItsDays() throws Exception {
        // The books listed on the buy screen start from this saved grade and term.
        SharePreferenceUtil.saveString("KEY_GRADE", "g2");
        SharePreferenceUtil.saveString("KEY_TERM", "m2");
        VipActivity vip = openVip(1);
        ((CheckBox) vip.findViewById(R.id.check_auth)).setChecked(true);
        // The second buy button on the default tab, opened with from = 1, is the 3-month product
        // priced at 68.
        vip.findViewById(R.id.lijm2).performClick();
        VipBuyActivity buy = open(VipBuyActivity.class, shadowOf(vip).getNextStartedActivity());
        assertEquals("数学学院会员 3个月", text(buy, R.id.tv_name));
        assertEquals("二年级下册 三年级上册 ", text(buy, R.id.tv_books));
        assertEquals("¥68", text(buy, R.id.tv_price));
        buy.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> VipBuyActivity.order != null);
        // The payment request carries the stand-in's order, signed as WeChat checks it.
        PayReq req = (PayReq) ShadowWXAPIFactory.sent;
        // The test backend builds prepayId by putting wx in front of the order number.
        assertEquals("wx" + VipBuyActivity.order, req.prepayId);
        // The sign is the uppercase hex MD5 of the parameters joined in alphabetical order as
        // key=value with &, followed by the key.
        assertEquals(ByteString.encodeUtf8("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=standin").md5().hex().toUpperCase(), req.sign);

        // WeChat is not installed: nothing pays the order, so it stays NOTPAY and grants nothing.
        OrderInfoResponse[] state = new OrderInfoResponse[1];
        VipWxPayPresenter query = new VipWxPayPresenter();
        query.attachView(new OrderInfoView() {
            public void getOrderInfoSuccess(OrderInfoResponse response) { state[0] = response; }
            public void getOrderInfoFailure() { }
        });
        query.getBuyResult("wxpay", VipBuyActivity.order);
        waitUntil(() -> state[0] != null);
        assertEquals("NOTPAY", state[0].getData().getTrade_state());
        // While the order is unpaid, no days are granted and the passport type stays 1.
        assertTrue(user.vipDays.isEmpty());
        assertEquals(1, user.passportType);

        VipApi.markPaid(backend, VipBuyActivity.order);
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, new Intent());
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is a successful payment: the entry screen moves on to HomeActivity and the
        // order's 90 college days are credited.
        pay.onResp(paid);
        assertEquals(HomeActivity.class.getName(), next(pay));
        waitUntil(() -> "支付成功".equals(toast()));
        assertEquals(90, (int) user.vipDays.get("college"));
        assertNull(user.vipDays.get("eden"));
        // A successful payment raises the passport type from 1 to 2.
        assertEquals(2, user.passportType);

        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, new Intent());
        PayResp cancel = new PayResp();
        // In the WeChat SDK, errCode -2 is a cancel by the user; the entry screen just finishes.
        cancel.errCode = -2;
        cancelled.onResp(cancel);
        assertTrue(cancelled.isFinishing());
    }
}
