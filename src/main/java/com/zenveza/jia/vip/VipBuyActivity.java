/*
 * A purchase screen for one VIP package. onCreate reads the package and option from the intent,
 * shows the name and price, builds the grade/term book list for the school VIP, and asks the
 * presenter for current VIP info. The pay button sends the package, option and books to the
 * presenter. Its success callback stores the order number in the static field and hands a payment
 * request to the WeChat SDK. Both failure callbacks do nothing.
 */
package com.zenveza.jia.vip;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.vip.data.VipBuyResponse;
import com.zenveza.jia.vip.data.VipDetailsRequest;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.zenveza.jia.vip.data.VipResponse;
import com.zenveza.jia.vip.presenter.VipBuyPresenter;
import com.zenveza.jia.vip.ui.VipBuyView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员购买页：所选套餐下单，再交给微信支付
 */
public class VipBuyActivity extends MvpBaseActivity<VipBuyPresenter> implements View.OnClickListener, VipBuyView {
    /**
     * outTradeNo of the last WeChat order; WXPayEntryActivity queries it after payment.
     */
    public static String order;

    private VipResponse.DataBean buyData;
    private VipResponse.DataBean.VipDetailsBean detail;
    /**
     * The school VIP buys grade/term books, one per term of the option (1 to 3), from the
     * child's current grade and term on. The other products send none.
     */
    private List<VipDetailsRequest> books;
    private TextView ownedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);
        int buyType = getIntent().getIntExtra("buyType", 1);
        int buyCount = getIntent().getIntExtra("buyCount", 1);
        buyData = getIntent().getParcelableExtra("buyData");
        // The VIP centre has none to pass until its list has loaded.
        if (buyData == null) {
            finish();
            return;
        }
        // buyCount picks the option by 1-based position (buyCount 3 takes the third detail), so it
        // must lie between 1 and the number of details.
        detail = buyData.getVipDetails().get(buyCount - 1);

        ((TextView) findViewById(R.id.tv_name)).setText(buyData.getVipName() + " "
                + ModelApplication.buyMonthMap.get(detail.getMonthType()));
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + detail.getNowPrice());
        ownedText = findViewById(R.id.tv_owned);
        if (buyType == 1) {
            books = new ArrayList<>();
            String grade = SharePreferenceUtil.getString("KEY_GRADE", "");
            // Takes the grade number from the last character of the stored grade, so "g3" gives 3;
            // with no stored grade it defaults to 1.
            int g = grade.equals("") ? 1 : grade.charAt(grade.length() - 1) - '0';
            // Only a stored "m2" means the second term; anything else, empty included, counts as
            // the first.
            int t = SharePreferenceUtil.getString("KEY_TERM", "").equals("m2") ? 2 : 1;
            String names = "";
            for (int i = 0; i < buyCount && g <= 6; i++) {
                VipDetailsRequest book = new VipDetailsRequest();
                book.setGrade("g" + g);
                book.setTerm("m" + t);
                book.setGradeVersion(detail.getGradeVersion());
                books.add(book);
                names += ModelApplication.gradeMap.get(book.getGrade()) + ModelApplication.termMap.get(book.getTerm()) + " ";
                // Steps to the next term: a second term moves on to the next grade's first term,
                // and a first term moves to the same grade's second term. From g3 m2 with buyCount
                // 3 this gives g3m2, g4m1, g4m2. From g6 m2 the grade passes 6 after one book, so
                // only one book is bought.
                g += t - 1;
                t = 3 - t;
            }
            ((TextView) findViewById(R.id.tv_books)).setText(names);
        }
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        mBasePresenter.getVipInfo();
    }

    @Override
    protected VipBuyPresenter createPresenter() {
        return new VipBuyPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_pay:
                // books is null unless buyType was 1.
                mBasePresenter.buy(buyData.getVipCode(), detail.getDetailId(), books, "wxpay");
                break;
        }
    }

    @Override
    public void getInfoSuccess(VipInfoResponse response) {
        // Shows the books the school VIP already holds.
        if (response.getCode() == 200 && response.getData().getMathCollege().getVipDetails() != null) {
            String owned = "已开通：";
            for (VipInfoResponse.DataBean.MathCollegeBean.VipDetailsBean book : response.getData().getMathCollege().getVipDetails()) {
                owned += ModelApplication.gradeMap.get(book.getGrade()) + ModelApplication.termMap.get(book.getTerm()) + " ";
            }
            ownedText.setText(owned);
        }
    }

    @Override
    public void getInfoFailure() {

    }

    @Override
    public void getBuyResponseSuccess(VipBuyResponse response) {
        // A non-200 answer shows the server's message and stops before any payment.
        if (response.getCode() != 200) {
            UIUtils.showToast(response.getMessage());
            return;
        }
        // The order is kept before WeChat is opened, so the pay result can query it.
        VipBuyResponse.DataBean data = response.getData();
        order = data.getOutTradeNo();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        // A fixed package value, not taken from the answer.
        req.packageValue = "Sign=WXPay";
        req.sign = data.getSign();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, data.getAppid());
        // The API object and its registration both use the app id from the answer, not one fixed
        // in the app.
        wxApi.registerApp(data.getAppid());
        wxApi.sendReq(req);
    }

    @Override
    public void getBuyResponseFailure() {

    }
}
