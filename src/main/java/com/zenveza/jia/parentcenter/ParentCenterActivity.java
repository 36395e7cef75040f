/*
 * Shows the user's account screen with three switchable panels: account, VIP and scholarship.
 * Edits and binding requests go through PatentCenterPresenter, and the results come back through
 * the ParentView callbacks. onCreate binds the views and calls loadUserInfo, which requests the
 * profile and loads the avatar. getUserInfoSuccess fills the account panel, stores passportType
 * and the open ids, and then asks for VIP and sales data, whose callbacks fill the other two
 * panels. Actions that change the account end by calling loadUserInfo again, so the whole chain
 * reruns.
 */
package com.zenveza.jia.parentcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.login.data.GetUserInfoResponse;
import com.zenveza.jia.login.data.SetPwdThirdBindResponse;
import com.zenveza.jia.login.event.ReloadUserInfoEvent;
import com.zenveza.jia.login.ui.BindPhoneActivity;
import com.zenveza.jia.login.ui.LoginActivity;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;
import com.zenveza.jia.setting.ui.CallUsActivity;
import com.zenveza.jia.setting.ui.LoginOutActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.view.SwitchView;
import com.zenveza.jia.vip.VipActivity;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentCenterActivity extends MvpBaseActivity<PatentCenterPresenter> implements View.OnClickListener, ParentView {
    /**
     * Last value of getAddiction from the profile. 1 maps chenmiSwitch to opened; any other value
     * maps it to closed.
     */
    private int addiction;
    private SwitchView chenmiSwitch;
    /**
     * Amount text from the latest successful money list response, passed to ParentGetMoneyActivity
     * under the "ketxje" extra. It is null until that response arrives.
     */
    private String withdrawAmount;
    private TextView manButton, womanButton, userIdText;
    private TextView phoneText, qqText, wxText;
    private TextView accountTab, scholarshipTab, vipTab;
    private ImageView accountArrow, scholarshipArrow, vipArrow;
    private ScrollView accountPanel;
    private RelativeLayout scholarshipPanel, vipPanel;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout horizontalLayout;
    private RelativeLayout vipEntryLayout;
    private TextView logoutButton;
    private TextView vipButton;
    private RecyclerView recyclerView;
    private TextView withdrawButton;
    private TextView todayIncomeText, monthIncomeText, totalIncomeText, withdrawAmountText;
    private TextView loginButton;
    private RelativeLayout balanceLayout;
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六"};
    private ImageView userIcon;
    private Handler handler = new Handler();
    /**
     * Shared by loadUserInfo and onReloadUserInfoEvent. loadUserInfo sets the placeholder on it,
     * so the event handler reuses the same placeholder.
     */
    RequestOptions glideOptions = new RequestOptions();
    /**
     * Set only from the profile in getUserInfoSuccess and 0 until the first profile arrives. 0
     * sends go_to_kait to LoginActivity, hides logout and shows the scholarship login button; 2
     * hides the VIP entry.
     */
    private int passportType;
    public int checkedPosition = 0;
    /**
     * Flattened rows of all date groups. The same list instance is handed to NormalAdapter, so it
     * must be refilled in place with clear and add, not replaced, for notifyDataSetChanged to show
     * the new rows.
     */
    List<ParentGetMoneyListResponse.DataBean.DetailsBean.ListBean> moneyList = new ArrayList<>();
    /**
     * Keys from the profile, kept only when non-empty. The phone binding intent sends one of them
     * as "uid". A later profile with empty keys does not clear them.
     */
    private String wxOpenId, qqOpenId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ReloadUserInfoEvent reaches
        // onReloadUserInfoEvent only while this screen is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_parent_center);
        manButton = (TextView) findViewById(R.id.sex_man);
        womanButton = (TextView) findViewById(R.id.sex_woman);

        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);

        userIdText = (TextView) findViewById(R.id.tv_userid);

        findViewById(R.id.tv_copy).setOnClickListener(this);

        phoneText = (TextView) findViewById(R.id.tv_phone);
        phoneText.setOnClickListener(this);

        wxText = (TextView) findViewById(R.id.tv_wx);
        wxText.setOnClickListener(this);

        qqText = (TextView) findViewById(R.id.tv_qq);
        qqText.setOnClickListener(this);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hs1);
        horizontalLayout = (LinearLayout) findViewById(R.id.hs1_ll);

        accountTab = (TextView) findViewById(R.id.tv_zhanghz);
        accountTab.setOnClickListener(this);

        vipTab = (TextView) findViewById(R.id.tv_huiyzx);
        vipTab.setOnClickListener(this);

        scholarshipTab = (TextView) findViewById(R.id.tv_jianxj);
        scholarshipTab.setOnClickListener(this);

        accountArrow = (ImageView) findViewById(R.id.iv_zhanghzx);
        vipArrow = (ImageView) findViewById(R.id.iv_huiyzx);
        scholarshipArrow = (ImageView) findViewById(R.id.iv_jianxj);

        accountPanel = (ScrollView) findViewById(R.id.scrollView1);
        vipPanel = (RelativeLayout) findViewById(R.id.scrollView2);
        vipEntryLayout = (RelativeLayout) findViewById(R.id.rl_weikt);

        vipButton = (TextView) findViewById(R.id.go_to_kait);
        vipButton.setOnClickListener(this);

        chenmiSwitch = (SwitchView) findViewById(R.id.v_switch_1);
        chenmiSwitch.setOnClickListener(this);

        findViewById(R.id.wenh_fangcm).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scholarshipPanel = (RelativeLayout) findViewById(R.id.scrollView3);

        findViewById(R.id.fanh).setOnClickListener(this);

        logoutButton = (TextView) findViewById(R.id.tv_logout);
        logoutButton.setOnClickListener(this);

        findViewById(R.id.iv_bianj).setOnClickListener(this);

        // Runs last, after every view field is bound, because the profile callback writes into
        // those views.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The profile request is keyed by the stored passportId, and its result arrives in
        // getUserInfoSuccess or getUserInfoFail. The avatar comes from the stored userPic
        // preference, with the placeholder shown while it loads.
        mBasePresenter.getUserInfo(SharePreferenceUtil.getString("passportId", ""));
        userIcon = (ImageView) findViewById(R.id.iv_user_icon);
        glideOptions = glideOptions.placeholder(R.drawable.touxiangkuang);
        Glide.with(this).load(SharePreferenceUtil.getString("userPic", "")).apply(glideOptions).into(userIcon);
    }

    @Override
    protected PatentCenterPresenter createPresenter() {
        return new PatentCenterPresenter();
    }

    @Override
    public void onClick(View view) {
        // Every click first plays the ToolsUtil press animation on the tapped view and is then
        // routed by view id. Ids without a case get only the animation.
        ToolsUtil.amin100to95to100(view);
        switch (view.getId()) {
            case R.id.fanh:
                MobclickAgent.onEvent(this, "AccountCenter_Quit");
                finish();
                break;
            case R.id.sex_man:
                // The sex literal sent here is the same one getUserInfoSuccess compares against
                // when it colors the two buttons.
                mBasePresenter.setSex("男生");
                break;
            case R.id.sex_woman:
                mBasePresenter.setSex("女生");
                break;
            case R.id.tv_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", userIdText.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                UIUtils.showToast("已复制到剪切板");
                break;
            case R.id.tv_phone:
                // Reads passportType from preferences as a string rather than the field, so this
                // check does not wait for the profile. The value "0" opens LoginActivity with
                // request code 1, and onActivityResult answers that code by reloading the profile.
                if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                    startActivityForResult(new Intent(ParentCenterActivity.this, LoginActivity.class), 1);
                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                } else if (phoneText.getText().toString().equals("未绑定>")) {
                    Intent intent = new Intent(ParentCenterActivity.this, BindPhoneActivity.class);
                    if (wxOpenId != null && !wxOpenId.equals("")) {
                        intent.putExtra("uid", wxOpenId);
                        intent.putExtra("thirdType", 2);
                    } else {
                        intent.putExtra("uid", qqOpenId);
                        intent.putExtra("thirdType", 3);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_wx:
                MobclickAgent.onEvent(this, "AccountCenter_WeChat");
                if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                    startActivityForResult(new Intent(ParentCenterActivity.this, LoginActivity.class), 1);
                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                } else if (!wxText.getText().equals("已绑定")) {
                    final boolean isAuth = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN);
                    Log.i("isauth", String.valueOf(isAuth));
                    if (!isAuth) {
                        Log.i("isauth", "start");
                        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.i("wxtest-start", share_media.toString());
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                Log.i("wxtest-complete", map.toString());
                                UMShareAPI.get(ParentCenterActivity.this).getPlatformInfo(ParentCenterActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                        StringBuilder temp = new StringBuilder();
                                        for (String key : map.keySet()) {
                                            temp.append(key).append(" : ").append(map.get(key)).append("\n");
                                        }
                                        // Only the "openid" entry of the platform info map is sent
                                        // on. Type 2 matches the thirdType used for a WEIXIN key
                                        // in the phone binding intent.
                                        String openid = map.get("openid");
                                        mBasePresenter.thirdPartyLogin(openid, 2);
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media, int i) {

                                    }
                                });
                            }

                            // An error or cancel in the auth step is only logged, so the label
                            // stays as it was and the user can tap again.
                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                Log.i("wxtest-error", share_media.toString());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                Log.i("wxtest-cancel", share_media.toString());
                            }
                        });
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                StringBuilder temp = new StringBuilder();
                                for (String key : map.keySet()) {
                                    temp.append(key).append(" : ").append(map.get(key)).append("\n");
                                }
                                String openid = map.get("openid");
                                mBasePresenter.thirdPartyLogin(openid, 2);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
                    }
                }
                break;
            case R.id.tv_qq:
                MobclickAgent.onEvent(this, "AccountCenter_QQ");
                if (SharePreferenceUtil.getString("passportType", "").equals("0")) {
                    startActivityForResult(new Intent(ParentCenterActivity.this, LoginActivity.class), 1);
                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                } else if (!qqText.getText().equals("已绑定")) {
                    final boolean isAuth = UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ);
                    Log.i("qqisauth", String.valueOf(isAuth));
                    if (!isAuth) {
                        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.i("qq-start", share_media.toString());
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                Log.i("qq-complete", map.toString());
                                UMShareAPI.get(ParentCenterActivity.this).getPlatformInfo(ParentCenterActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                        StringBuilder temp = new StringBuilder();
                                        for (String key : map.keySet()) {
                                            temp.append(key).append(" : ").append(map.get(key)).append("\n");
                                        }
                                        String openid = map.get("openid");
                                        mBasePresenter.thirdPartyLogin(openid, 3);
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media, int i) {

                                    }
                                });
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                Log.i("qq-error", share_media.toString());
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                Log.i("qq-cancel", share_media.toString());
                            }
                        });
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                StringBuilder temp = new StringBuilder();
                                for (String key : map.keySet()) {
                                    temp.append(key).append(" : ").append(map.get(key)).append("\n");
                                }
                                String openid = map.get("openid");
                                mBasePresenter.thirdPartyLogin(openid, 3);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
                    }
                }
                break;
            // Each tab click first hides all three panels through resetTabs and then shows its own
            // highlight, arrow and panel, so only the clicked panel is visible afterwards.
            case R.id.tv_zhanghz:
                resetTabs();
                accountTab.setTextColor(Color.parseColor("#229ceb"));
                accountArrow.setVisibility(View.VISIBLE);
                accountPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_huiyzx:
                MobclickAgent.onEvent(this, "ParentsCenter_VipCenter");
                resetTabs();
                vipTab.setTextColor(Color.parseColor("#229ceb"));
                vipArrow.setVisibility(View.VISIBLE);
                vipPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_jianxj:
                MobclickAgent.onEvent(this, "ParentsCenter_Scholarship");
                resetTabs();
                scholarshipTab.setTextColor(Color.parseColor("#229ceb"));
                scholarshipArrow.setVisibility(View.VISIBLE);
                scholarshipPanel.setVisibility(View.VISIBLE);
                break;
            // This listener is attached only in getMoneyListResponseSuccess, so withdrawAmount is
            // already set by then. Request code 1 makes the profile reload when the withdrawal
            // screen returns.
            case R.id.go_to_tx:
                MobclickAgent.onEvent(this, "Schorlarship_DrawMoney");
                Intent intent = new Intent(ParentCenterActivity.this, ParentGetMoneyActivity.class);
                intent.putExtra("ketxje", withdrawAmount);
                startActivityForResult(intent, 1);
                break;
            case R.id.wenh_ketx:
                startActivity(new Intent(ParentCenterActivity.this, ParentGetMoneyWHActivity.class));
                break;
            case R.id.go_to_kait:
                // Uses the field from the last profile. Types 1 and 2 open VipActivity with "from"
                // set to 3; any other value does nothing.
                switch (passportType) {
                    // 跳转到注册登录页面
                    case 0:
                        startActivityForResult(new Intent(ParentCenterActivity.this, LoginActivity.class), 1);
                        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                        break;
                    // 跳转到VIP中心
                    case 1:
                    case 2:
                        Intent intent_1 = new Intent(ParentCenterActivity.this, VipActivity.class);
                        intent_1.putExtra("from", 3);
                        startActivity(intent_1);
                        break;
                }
                break;
            case R.id.iv_bianj:
                startActivity(new Intent(ParentCenterActivity.this, CallUsActivity.class));
                break;
            case R.id.v_switch_1:
                // Sends 1 when the switch reports opened and 2 otherwise. The profile maps an
                // addiction of 1 back to opened.
                int openCode = chenmiSwitch.isOpened() ? 1 : 2;
                mBasePresenter.setChenm(openCode);
                break;
            case R.id.wenh_fangcm:
                startActivity(new Intent(ParentCenterActivity.this, ParentChenmWHActivity.class));
                break;
            // 登录
            case R.id.tv_dengljk:
                // This listener exists only after a successful money list response, and request
                // code 1 reloads the profile when LoginActivity returns.
                startActivityForResult(new Intent(ParentCenterActivity.this, LoginActivity.class), 1);
                break;
            // 退出
            case R.id.tv_logout:
                // Opens LoginOutActivity with "isfromParent" set to 1 and a fade transition. This
                // screen stays open beneath it.
                Intent loginout = new Intent(ParentCenterActivity.this, LoginOutActivity.class);
                loginout.putExtra("isfromParent", 1);
                startActivity(loginout);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            default:
                break;
        }
    }

    /**
     * Returns all three tabs to the unselected look. Arrows become INVISIBLE so they still take up
     * space and the tab row keeps its layout; panels become GONE and the text goes back to the
     * default color.
     */
    private void resetTabs() {
        vipArrow.setVisibility(View.INVISIBLE);
        vipTab.setTextColor(Color.parseColor("#232323"));
        vipPanel.setVisibility(View.GONE);
        accountPanel.setVisibility(View.GONE);
        accountArrow.setVisibility(View.INVISIBLE);
        accountTab.setTextColor(Color.parseColor("#232323"));
        scholarshipPanel.setVisibility(View.GONE);
        scholarshipArrow.setVisibility(View.INVISIBLE);
        scholarshipTab.setTextColor(Color.parseColor("#232323"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadUserInfo();
        }
    }

    @Override
    public void getUserInfoSuccess(GetUserInfoResponse response) {
        // Non-200 codes leave every view as it was and do not start the VIP or sales requests.
        if (response.getCode() == 200) {
            // The wx key is saved even when null or empty, overwriting the stored value.
            SharePreferenceUtil.saveString("KEY_WX_OPENID", response.getData().getWxKey());
            // A null or empty sex leaves both buttons as the layout set them. "男生" highlights the
            // man button; any other non-empty value highlights the woman button.
            if (response.getData().getSex() != null && !response.getData().getSex().equals("")) {
                if (response.getData().getSex().equals("男生")) {
                    manButton.setBackgroundResource(R.drawable.round_parent_6dc6ff_10);
                    manButton.setTextColor(Color.parseColor("#ffffff"));
                    womanButton.setBackgroundResource(R.drawable.round_kong_929292_10);
                    womanButton.setTextColor(Color.parseColor("#5f5f5f"));
                } else {
                    womanButton.setBackgroundResource(R.drawable.round_parent_ff8686_10);
                    womanButton.setTextColor(Color.parseColor("#ffffff"));
                    manButton.setBackgroundResource(R.drawable.round_kong_929292_10);
                    manButton.setTextColor(Color.parseColor("#5f5f5f"));
                }
            }
            // Prefixing "" turns the code into a String whatever its type, so setText always shows
            // it as text.
            userIdText.setText("" + response.getData().getIdentifyingCode());
            TextView nickNameText = (TextView) findViewById(R.id.tv_nick_name);
            nickNameText.setText(response.getData().getNickName());
            if (response.getData().getWxKey() != null && !response.getData().getWxKey().equals("")) {
                wxText.setText("已绑定");
                wxOpenId = response.getData().getWxKey();
            } else {
                wxText.setText("绑定后可通过微信登录>");
            }
            if (response.getData().getQqKey() != null && !response.getData().getQqKey().equals("")) {
                qqText.setText("已绑定");
                qqOpenId = response.getData().getQqKey();
            } else {
                qqText.setText("绑定后可通过QQ登录>");
            }
            if (response.getData().getPassportName() != null && !response.getData().getPassportName().equals("")) {
                phoneText.setText(response.getData().getPassportName());
            } else {
                phoneText.setText("未绑定>");
            }
            // Example: type 0 shows the VIP entry and hides logout, type 1 shows both, and type 2
            // hides the VIP entry and shows logout.
            passportType = response.getData().getPassportType();
            if (passportType != 2) {
                vipEntryLayout.setVisibility(View.VISIBLE);
            } else {
                vipEntryLayout.setVisibility(View.GONE);
            }
            if (passportType == 0) {
                logoutButton.setVisibility(View.GONE);
            } else {
                logoutButton.setVisibility(View.VISIBLE);
            }
            addiction = response.getData().getAddiction();
            if (addiction == 1) {
                chenmiSwitch.setOpened(true);
                SharePreferenceUtil.saveBoolean("KEY_CHENMI", true);
            } else {
                // Only the closed case calls ModelApplication.reloadchenmiTime. Both cases mirror
                // the value into the KEY_CHENMI preference.
                ModelApplication.reloadchenmiTime();
                chenmiSwitch.setOpened(false);
                SharePreferenceUtil.saveBoolean("KEY_CHENMI", false);
            }
            // These requests start only after a 200 profile, so passportType is already set when
            // getMoneyListResponseSuccess reads it.
            mBasePresenter.getVipInfo();
            mBasePresenter.getSalesInfo();
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {
        // A 200 answer reloads the profile, so the sex buttons and other fields show the stored
        // values again.
        if (response.getCode() == 200) {
            loadUserInfo();
        }
    }

    @Override
    public void updateGradeFailure() {

    }

    @Override
    public void thirdLoginSuccess(SetPwdThirdBindResponse response) {
        // Only code 200 is reported as bound and reloads user info. Other codes, such as 3001,
        // show nothing here.
        if (response.getCode() == 200) {
            UIUtils.showToast("绑定成功");
            loadUserInfo();
        }
    }



    @Override
    public void getInfoSuccess(VipInfoResponse response) {
        if (response.getCode() == 200) {
            TextView tv_1 = (TextView) findViewById(R.id.shen_tian1);
            tv_1.setText(response.getData().getMathCollege().getVipDays() + "天");
            TextView tv_2 = (TextView) findViewById(R.id.shen_tian2);
            tv_2.setText(response.getData().getMathEden().getVipDays() + "天");
            List<VipInfoResponse.DataBean.MathCollegeBean.VipDetailsBean> list = response.getData().getMathCollege().getVipDetails();
            // The day counts are already set above, so an empty or null detail list still updates
            // them before returning. The chips of the previous load are removed first.
            horizontalLayout.removeAllViews();
            if (list == null || list.size() <= 0) {
                return;
            }
            // Each detail becomes one chip: a vertical LinearLayout with a 12dp left margin and
            // 5dp padding, a grade-and-term line built from the ModelApplication gradeMap and
            // termMap lookups, and a fixed course line.
            for (VipInfoResponse.DataBean.MathCollegeBean.VipDetailsBean vipDetailsBean : list) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(UIUtils.dip2px(12), 0, 0, 0);
                LinearLayout linearLayout = new LinearLayout(ParentCenterActivity.this);
                linearLayout.setBackgroundResource(R.drawable.round_white_5);
                linearLayout.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(5), UIUtils.dip2px(5), UIUtils.dip2px(5));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView tv_grade = new TextView(ParentCenterActivity.this);
                tv_grade.setTextColor(Color.parseColor("#323232"));
                tv_grade.setText(ModelApplication.gradeMap.get(vipDetailsBean.getGrade()) + ModelApplication.termMap.get(vipDetailsBean.getTerm()));
                linearLayout.addView(tv_grade);
                TextView tv_course = new TextView(ParentCenterActivity.this);
                tv_course.setText("人教数学");
                tv_course.setTextColor(Color.parseColor("#323232"));
                linearLayout.addView(tv_course);
                horizontalLayout.addView(linearLayout, layoutParams);
            }
        }
    }

    @Override
    public void getMoneyListResponseSuccess(ParentGetMoneyListResponse response) {
        // Non-200 codes keep the old rows, labels and listeners.
        if (response.getCode() == 200) {
            // Flattens the date groups. The first row of each group is flagged isfirst and given
            // the group's date; the others are unflagged. Example: groups A [x, y] and B [z] give
            // x(first, A), y, z(first, B), and the adapter shows a month label above x and z only.
            moneyList.clear();
            if (response.getData().getDetails() != null) {
                if (response.getData().getDetails().size() > 0) {
                    for (ParentGetMoneyListResponse.DataBean.DetailsBean detailsBean : response.getData().getDetails()) {
                        int size = 0;
                        for (ParentGetMoneyListResponse.DataBean.DetailsBean.ListBean listBean : detailsBean.getList()) {
                            if (size == 0) {
                                listBean.setIsfirst(true);
                                listBean.setDate(detailsBean.getDate());
                            } else {
                                listBean.setIsfirst(false);
                            }
                            moneyList.add(listBean);
                            size++;
                        }
                    }
                }
            }
            // The adapter, animator and header are set up only on the first successful response.
            // Later responses reuse them and just notify, so header.attachTo runs once.
            recyclerView.removeAllViews();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new NormalAdapter(moneyList));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.header);
                header.attachTo(recyclerView, true);
            } else {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            // These listeners and fields are bound only here, so the withdraw, help and login
            // buttons on the scholarship panel do nothing until a 200 response has arrived.
            findViewById(R.id.wenh_ketx).setOnClickListener(this);

            withdrawButton = (TextView) findViewById(R.id.go_to_tx);
            withdrawButton.setOnClickListener(this);

            todayIncomeText = (TextView) findViewById(R.id.tv_jinrsr);
            monthIncomeText = (TextView) findViewById(R.id.tv_benysr);
            totalIncomeText = (TextView) findViewById(R.id.tv_leijsr);
            withdrawAmountText = (TextView) findViewById(R.id.tv_ketxye_str);

            // 登录
            loginButton = (TextView) findViewById(R.id.tv_dengljk);
            loginButton.setOnClickListener(this);

            // 渲染收益数据数据
            todayIncomeText.setText(response.getData().getTodayIncome());
            monthIncomeText.setText(response.getData().getMonthIncome());
            totalIncomeText.setText(response.getData().getTotalIncome());
            withdrawAmount = response.getData().getWithdrawAmount();
            withdrawAmountText.setText(withdrawAmount);

            balanceLayout = (RelativeLayout) findViewById(R.id.rl_ye);

            TextView shouyzmx = (TextView) findViewById(R.id.tv_shouzmx);
            // Depends on passportType from the last profile. With 0, the login button replaces the
            // balance block and the details label.
            if (passportType == 0) {
                loginButton.setVisibility(View.VISIBLE);
                balanceLayout.setVisibility(View.GONE);
                shouyzmx.setVisibility(View.GONE);
            } else {
                loginButton.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
                shouyzmx.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears pending handler work and unregisters from EventBus, matching the register in
        // onCreate.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserInfoEvent(ReloadUserInfoEvent reloadUserInfoEvent) {
        // Delivered on the main thread. Only the avatar is redrawn, from the stored userPic, and
        // the load is skipped when that preference is empty; the profile texts are not refreshed
        // here.
        if (!SharePreferenceUtil.getString("userPic", "").equals("")) {
            Glide.with(this).load(SharePreferenceUtil.getString("userPic", "")).apply(glideOptions).into(userIcon);
        }
    }

    @Override
    public void getUserInfoFail() {
    }

    /**
     * Binds rows of the activity's moneyList. It holds the list by reference, so the activity's
     * clear-and-refill followed by notifyDataSetChanged changes what it shows.
     */
    final class NormalAdapter extends RecyclerView.Adapter {
        private List<ParentGetMoneyListResponse.DataBean.DetailsBean.ListBean> items;

        public NormalAdapter(List<ParentGetMoneyListResponse.DataBean.DetailsBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false because RecyclerView adds the row view itself.
            final View view = inflater.inflate(R.layout.item_parent_money, parent, false);

            return new VH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final VH vh = (VH) holder;
            // The month label shows only on rows flagged isfirst. Other rows set it to GONE, which
            // also hides a label left over from a recycled view.
            if (items.get(position).isIsfirst()) {
                vh.tvMonnth.setVisibility(View.VISIBLE);
                vh.tvMonnth.setText(items.get(position).getDate());
            } else {
                vh.tvMonnth.setVisibility(View.GONE);
            }
            vh.tvName.setText(items.get(position).getDetailName());
            // A null or empty tail number clears the text, so a recycled row does not keep the
            // previous number.
            if (items.get(position).getTailNumber() != null && !items.get(position).getTailNumber().equals("")) {
                vh.tvTailNumber.setText("尾号" + items.get(position).getTailNumber());
            } else {
                vh.tvTailNumber.setText("");
            }
            vh.tvDateTime.setText(items.get(position).getDateTime());
            // Type "1" gets a "+ " prefix; any other type shows the amount exactly as received.
            if (items.get(position).getType().equals("1")) {
                vh.tvAmount.setText("+ " + items.get(position).getAmount());
            } else {
                vh.tvAmount.setText(items.get(position).getAmount());
            }
        }

        /**
         * Looks up the row's text views once per inflated view, so onBindViewHolder does not
         * search the layout again.
         */
        public class VH extends RecyclerView.ViewHolder {
            public final TextView title, tvMonnth, tvName, tvTailNumber, tvDateTime, tvAmount;

            public VH(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text);
                tvMonnth = (TextView) itemView.findViewById(R.id.tv_month);
                tvName = (TextView) itemView.findViewById(R.id.name);
                tvTailNumber = (TextView) itemView.findViewById(R.id.wh);
                tvDateTime = (TextView) itemView.findViewById(R.id.time);
                tvAmount = (TextView) itemView.findViewById(R.id.money);
            }
        }
    }
}
