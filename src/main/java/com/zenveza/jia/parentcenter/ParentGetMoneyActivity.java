/*
 * Withdraws balance to the user's bound WeChat account. The balance string arrives as the "ketxje"
 * extra. A submit first requires a bound openid, then parses the amount into cents and rejects
 * zero or over-balance amounts. It then runs WeChat authorization, removing any existing one
 * first. Only when the authorized openid equals the stored one does it show a progress dialog and
 * pass the openid and cents to the presenter. getMoneySuccess then lowers the shown balance on
 * code 200 and closes the dialog. cents_money carries the amount from the click into those
 * asynchronous callbacks.
 */
package com.zenveza.jia.parentcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.parentcenter.present.PatentGetMoneyPresenter;
import com.zenveza.jia.utils.DialogUtils;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ParentGetMoneyActivity extends MvpBaseActivity<PatentGetMoneyPresenter> implements View.OnClickListener, ParentGetMoneyView {
    private EditText mEtInput;
    /**
     * Available balance in yuan: the "ketxje" extra, lowered by each withdrawal made here; it is
     * shown and compared as text/float.
     */
    private String mKetxje;
    /**
     * Last validated amount in cents; kept as a field because the authorization callback and
     * getMoneySuccess read it after onClick has returned.
     */
    private int cents_money;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_getmoney);

        mKetxje = getIntent().getStringExtra("ketxje");
        findViewById(R.id.fanh).setOnClickListener(this);
        findViewById(R.id.go_to_tx).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_meirzd)).setText("每日最多可提现" + SharePreferenceUtil.getString("KEY_SALES_WITHDRAW_LIMIT", "500") + "元");
        ((TextView) findViewById(R.id.tv_ketxje)).setText("可提现金额" + mKetxje + "元");
        findViewById(R.id.tv_all_tx).setOnClickListener(this);
        mEtInput = (EditText) findViewById(R.id.et_tx);
    }

    @Override
    protected PatentGetMoneyPresenter createPresenter() {
        return new PatentGetMoneyPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanh:
                finish();
                break;
            case R.id.tv_all_tx:
                MobclickAgent.onEvent(this, "DrawMoney_DrawAllMoney");
                // Fills the box with the balance text unchanged, so a submit right after withdraws
                // the whole balance.
                mEtInput.setText(mKetxje);
                break;
            case R.id.go_to_tx:
                MobclickAgent.onEvent(this, "DrawMoney_DrawMoney2");
                String input = mEtInput.getText().toString();
                // An empty stored openid means no WeChat account is bound, so nothing is parsed or
                // sent.
                if (!SharePreferenceUtil.getString("KEY_WX_OPENID", "").equals("")) {
                    if (input == null || input.equals("")) {
                        UIUtils.showToast("请输入提现金额");
                    } else {
                        float rmb;
                        try {
                            // Any parse failure, such as letters in the box, ends here with an
                            // error toast.
                            rmb = Float.valueOf(input).floatValue();
                        } catch (Exception e) {
                            UIUtils.showToast("提现金额输入有误");
                            return;
                        }
                        // Rounded to the nearest cent: "0.29" gives 29 and "12.349" gives 1235.
                        // Nothing below one cent can be withdrawn.
                        cents_money = Math.round(rmb * 100);
                        if (cents_money <= 0) {
                            UIUtils.showToast("提现金额输入有误");
                            return;
                        }
                        // Compared in cents as a float: with a balance of "10", input "10.01"
                        // gives 1001 > 1000 and is refused, while "10" gives 1000 and passes.
                        if (cents_money > Float.valueOf(mKetxje) * 100) {
                            UIUtils.showToast("提现金额过高");
                        } else {
                            // Both branches end in authorizeWeChat; in the delete branch it runs
                            // only from onComplete, so a deletion that errors or is cancelled
                            // stops the withdrawal with no message.
                            if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
                                // Drop the existing authorization first so the user re-authorizes
                                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                    @Override
                                    public final void onStart(SHARE_MEDIA media) {

                                    }

                                    @Override
                                    public final void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                                        authorizeWeChat();
                                    }

                                    @Override
                                    public final void onError(SHARE_MEDIA media, int action, Throwable error) {

                                    }

                                    @Override
                                    public final void onCancel(SHARE_MEDIA media, int action) {

                                    }
                                });
                            } else {
                                authorizeWeChat();
                            }
                        }
                    }
                } else {
                    UIUtils.showToast("请先在账号中心里绑定微信");
                }
                break;
        }
    }

    /**
     * Starts WeChat authorization and, on completion, checks that the returned openid matches the
     * bound one before requesting the withdrawal; error and cancel are only logged.
     */
    final void authorizeWeChat() {
        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public final void onStart(SHARE_MEDIA media) {
                Log.i("wxtest-start", media.toString());
            }

            @Override
            public final void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                Log.i("wxtest-complete", data.toString());
                // A WeChat account other than the bound one gets a mismatch toast and no request
                // is sent.
                if (data.get("openid").equals(SharePreferenceUtil.getString("KEY_WX_OPENID", ""))) {
                    DialogUtils.showProgressFragment("", getSupportFragmentManager());
                    // The progress dialog opened here is closed in getMoneySuccess, whatever the
                    // response code.
                    mBasePresenter.salesWithdraw(SharePreferenceUtil.getString("KEY_WX_OPENID", ""), cents_money);
                } else {
                    UIUtils.showToast("您的当前微信与绑定微信不一致");
                }
            }

            @Override
            public final void onError(SHARE_MEDIA media, int action, Throwable error) {
                Log.i("wxtest-error", media.toString());
            }

            @Override
            public final void onCancel(SHARE_MEDIA media, int action) {
                Log.i("wxtest-cancel", media.toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getMoneySuccess(BaseResponse data) {
        if (data.getCode() == 200) {
            // Subtracts in cents and converts back: balance "12.5" and 500 cents give (1250 - 500)
            // / 100 = 7.5, shown as "7.5".
            mKetxje = "" + (Float.valueOf(mKetxje).floatValue() * 100 - cents_money) / 100;
            ((TextView) findViewById(R.id.tv_ketxje)).setText("可提现金额" + mKetxje + "元");
            UIUtils.showToast("提现成功");
        } else {
            // Non-200 responses show the server message and leave the balance as it was.
            UIUtils.showToast(data.getMsg());
        }

        DialogUtils.closeProgressFragment();
    }
}
