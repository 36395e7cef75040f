/*
 * Shows a VIP purchase screen with three membership tabs, each backed by one entry of a list that
 * is loaded through the presenter. onCreate wires the views and requests the list. getListSuccess
 * stores the list and picks a starting tab from the "from" extra. Each tab handler sets
 * selectedType, rebinds the prices and restyles the tabs. The three buy buttons open the purchase
 * screen with the selected type, the currently bound entry and a slot number from 1 to 3, but only
 * after the agreement checkbox is ticked.
 */
package com.zenveza.jia.vip;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveza.jia.MediaService;
import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.login.ui.LoginAuthActivity;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.zenveza.jia.vip.data.VipResponse;
import com.zenveza.jia.vip.presenter.VipPresenter;
import com.zenveza.jia.vip.ui.VipView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends MvpBaseActivity<VipPresenter> implements View.OnClickListener, VipView {
    /**
     * Tab type 1, 2 or 3, which is also the 1-based index into vipList used by bindVipData. It
     * starts at 1, so any bind or buy before a tab is tapped uses the first entry.
     */
    private int selectedType = 1;
    private TextView schoolVipTab;
    private TextView paradiseVipTab;
    private TextView superVipTab;
    /**
     * Replaced wholesale by the response data in getListSuccess. It starts empty, so bindVipData
     * skips binding until then.
     */
    private List<VipResponse.DataBean> vipList = new ArrayList<>();
    /**
     * Entry last bound by bindVipData and sent as the purchase payload. It stays null until the
     * first successful bind.
     */
    private VipResponse.DataBean currentVip;
    private TextView titleView;
    private TextView descView;
    private TextView daysView;
    private TextView nameView;
    private TextView priceText1;
    private TextView priceText2;
    private TextView priceText3;
    private TextView monthText1;
    private TextView monthText2;
    private TextView monthText3;
    private ImageView helpIcon;
    private TextView saveView2;
    private TextView saveView3;
    private CheckBox authCheckBox;
    /**
     * Value of the "from" extra, defaulting to 0. It decides the starting tab once the list
     * arrives.
     */
    private int fromType;
    private LinearLayout expandLayout;
    /**
     * Tracks whether expandLayout is currently shifted left, so each tap animates in the opposite
     * direction.
     */
    private boolean expanded = false;
    private ImageView levelIcon1;
    private ImageView levelIcon2;
    private ImageView levelIcon3;
    private ImageView humanIcon1;
    private ImageView humanIcon2;
    private ImageView humanIcon3;

    /**
     * shenView2/3 and saveView2/3 are looked up from the same ids. The saving text set in
     * bindVipData is therefore shown or hidden by setShenViewsVisible.
     */
    private TextView shenView2;
    private TextView shenView3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        fromType = getIntent().getIntExtra("from", 0);
        // Stops MediaService whenever this screen is created.
        stopService(new Intent(getApplicationContext(),MediaService.class));
        findViewById(R.id.iv_return).setOnClickListener(this);
        schoolVipTab = findViewById(R.id.tv_xuey);
        schoolVipTab.setOnClickListener(this);
        paradiseVipTab = findViewById(R.id.tv_ley);
        paradiseVipTab.setOnClickListener(this);
        superVipTab = findViewById(R.id.tv_chaoj);
        superVipTab.setOnClickListener(this);
        humanIcon1 = findViewById(R.id.renjiao1);
        humanIcon2 = findViewById(R.id.renjiao2);
        humanIcon3 = findViewById(R.id.renjiao3);
        shenView2 = findViewById(R.id.tv_shen2);
        shenView3 = findViewById(R.id.tv_shen3);
        levelIcon1 = findViewById(R.id.yiyue1);
        levelIcon2 = findViewById(R.id.yiyue2);
        levelIcon3 = findViewById(R.id.yiyue3);
        helpIcon = findViewById(R.id.iv_wenh);
        helpIcon.setOnClickListener(this);
        findViewById(R.id.lijm1).setOnClickListener(this);
        findViewById(R.id.lijm2).setOnClickListener(this);
        findViewById(R.id.lijm3).setOnClickListener(this);
        findViewById(R.id.iv_zhank).setOnClickListener(this);
        expandLayout = findViewById(R.id.ll_zhank);
        expandLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        //设置字体
        Typeface t = Typeface.createFromAsset(this.getAssets(),"fangzhengcuyuan.ttf");
        // The asset typeface is applied only to the title and the three tab labels. The prices and
        // description keep the default font.
        titleView.setTypeface(t);
        schoolVipTab.setTypeface(t);
        paradiseVipTab.setTypeface(t);
        superVipTab.setTypeface(t);

        descView = findViewById(R.id.tv_discrip);
        monthText1 = findViewById(R.id.text1);
        monthText2 = findViewById(R.id.text2);
        monthText3 = findViewById(R.id.text3);
        priceText1 = findViewById(R.id.money1);
        priceText2 = findViewById(R.id.money2);
        priceText3 = findViewById(R.id.money3);
        nameView = findViewById(R.id.name);
        // Nickname read from shared preferences, or an empty string when none is stored.
        nameView.setText(SharePreferenceUtil.getString("KEY_NICK_NAME",""));
        daysView = findViewById(R.id.days);
        saveView2 = findViewById(R.id.tv_shen2);
        saveView3 = findViewById(R.id.tv_shen3);
        // Tapping the days text opens the same help screen as the question icon; both ids share
        // one case in onClick.
        findViewById(R.id.days).setOnClickListener(this);
        authCheckBox = findViewById(R.id.check_auth);
        findViewById(R.id.tv_login_auth).setOnClickListener(this);
        // The result comes back through getListSuccess or getListFailure. Until then, tab taps
        // bind nothing.
        mBasePresenter.getVipList();
    }
    @Override
    protected VipPresenter createPresenter() {
        return new VipPresenter();
    }
    @Override
    public void onClick(View v) {
        // Every click first plays the press animation on the tapped view, including the back
        // button.
        ToolsUtil.amin100to95to100(v);
        switch (v.getId()){
            case R.id.days:
            case R.id.iv_wenh:
                startActivity(new Intent(this, VipWenHaoActivity.class));
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_zhank:
            case R.id.ll_zhank:
                if(!expanded){
                    // Slides the panel left by 65 dp, converted to pixels, over 500 ms, and the
                    // other branch slides it from that offset back to 0. Both animations use fixed
                    // start values, so each one begins from its endpoint rather than from the
                    // current position.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(expandLayout,"translationX",0,-UIUtils.dip2px(65));
                    animator.setDuration(500);
                    animator.start();
                    expanded = true;
                }else{
                    ObjectAnimator animator = ObjectAnimator.ofFloat(expandLayout,"translationX",-UIUtils.dip2px(65), 0);
                    animator.setDuration(500);
                    animator.start();
                    expanded = false;
                }
                break;
            // The three buy buttons differ only in buyCount, which is the price slot: 1 to 3
            // matches vipDetails index 0 to 2. The analytics event is logged before the agreement
            // check, so it also counts rejected taps.
            case R.id.lijm1:
                MobclickAgent.onEvent(this,"Vip_Mai");
                // Without the ticked agreement box, a toast is shown and return leaves onClick, so
                // no purchase screen opens.
                if(!authCheckBox.isChecked()){
                    UIUtils.showToast("请先同意用户协议");
                    return;
                }
                Intent intent = new Intent(VipActivity.this,VipBuyActivity.class);
                intent.putExtra("buyType",selectedType);
                intent.putExtra("buyData",currentVip);
                intent.putExtra("buyCount",1);
                startActivity(intent);
                break;
            case R.id.lijm2:
                MobclickAgent.onEvent(this,"Vip_Mai");
                if(!authCheckBox.isChecked()){
                    UIUtils.showToast("请先同意用户协议");
                    return;
                }
                Intent intent2 = new Intent(VipActivity.this,VipBuyActivity.class);
                intent2.putExtra("buyType",selectedType);
                intent2.putExtra("buyData",currentVip);
                intent2.putExtra("buyCount",2);
                startActivity(intent2);
                break;
            case R.id.lijm3:
                MobclickAgent.onEvent(this,"Vip_Mai");
                if(!authCheckBox.isChecked()){
                    UIUtils.showToast("请先同意用户协议");
                    return;
                }
                Intent intent3 = new Intent(VipActivity.this,VipBuyActivity.class);
                intent3.putExtra("buyType",selectedType);
                intent3.putExtra("buyData",currentVip);
                intent3.putExtra("buyCount",3);
                startActivity(intent3);
                break;
            // Unlike the other two tabs, this case logs no analytics event.
            case R.id.tv_chaoj:
                selectSuperVip();
                break;
            case R.id.tv_ley:
                MobclickAgent.onEvent(this,"Vip_MathParadiseVip");
                selectParadiseVip();
                break;
            case R.id.tv_login_auth:
                Intent intent4 = new Intent(VipActivity.this,LoginAuthActivity.class);
                // Opens the agreement page in LoginAuthActivity, using a custom pop transition
                // instead of the default animation.
                intent4.putExtra("url","http://app.example:8091/agreement/service");
                startActivity(intent4);
                overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
                break;
            case R.id.tv_xuey:
                MobclickAgent.onEvent(this,"Vip_MathSchoolVip");
                selectSchoolVip();
                break;
        }
    }

    /**
     * resetTabs must run before this tab's highlight is applied, or the reset would overwrite it.
     * bindVipData runs first, so data and styling change together.
     */
    private void selectSchoolVip() {
        selectedType = 1;
        bindVipData(selectedType);
        resetTabs();
        schoolVipTab.setBackgroundResource(R.drawable.round_vip_bule10);
        schoolVipTab.setTextColor(Color.parseColor("#ffffff"));
        // The school tab shows the saving labels and uses the first image set for the level icons.
        setShenViewsVisible(true);
        setLevelIconsVisible(true);
        levelIcon1.setImageResource(R.drawable.yixueqi);
        levelIcon2.setImageResource(R.drawable.erxueqi);
        levelIcon3.setImageResource(R.drawable.sanxueqi);
    }

    private void selectParadiseVip() {
        selectedType = 2;
        bindVipData(selectedType);
        resetTabs();
        // The middle tab is styled with a flat colour, matching the flat white that resetTabs
        // gives it. Its level icons are hidden while the saving labels stay visible.
        paradiseVipTab.setBackgroundColor(Color.parseColor("#4fc7ff"));
        paradiseVipTab.setTextColor(Color.parseColor("#ffffff"));
        setShenViewsVisible(true);
        setLevelIconsVisible(false);
    }

    private void selectSuperVip() {
        selectedType = 3;
        bindVipData(selectedType);
        resetTabs();
        superVipTab.setBackgroundResource(R.drawable.round_vip_bule10_right);
        superVipTab.setTextColor(Color.parseColor("#ffffff"));
        // The super tab hides the saving labels and shows the level icons with a different image
        // set.
        setShenViewsVisible(false);
        setLevelIconsVisible(true);
        levelIcon1.setImageResource(R.drawable.qizi);
        levelIcon2.setImageResource(R.drawable.qizi2);
        levelIcon3.setImageResource(R.drawable.qizi3);
    }

    /**
     * Restores all three tabs to grey text on white. The outer tabs use left and right rounded
     * drawables, and the middle tab uses a plain colour, mirroring the select methods.
     */
    private void resetTabs() {
        schoolVipTab.setTextColor(Color.parseColor("#4f4f4f"));
        paradiseVipTab.setTextColor(Color.parseColor("#4f4f4f"));
        superVipTab.setTextColor(Color.parseColor("#4f4f4f"));
        schoolVipTab.setBackgroundResource(R.drawable.round_vip_white10);
        paradiseVipTab.setBackgroundColor(Color.parseColor("#ffffff"));
        superVipTab.setBackgroundResource(R.drawable.round_vip_white10_right);
    }
    private void setShenViewsVisible(boolean isVisible){
        if(isVisible){
            shenView2.setVisibility(View.VISIBLE);
            shenView3.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden labels take no layout space.
            shenView3.setVisibility(View.GONE);
            shenView2.setVisibility(View.GONE);
        }
    }
    private void setLevelIconsVisible(boolean isVisible){
        if(isVisible){
            levelIcon1.setVisibility(View.VISIBLE);
            levelIcon2.setVisibility(View.VISIBLE);
            levelIcon3.setVisibility(View.VISIBLE);
        }else{
            levelIcon1.setVisibility(View.GONE);
            levelIcon2.setVisibility(View.GONE);
            levelIcon3.setVisibility(View.GONE);
        }
    }

    @Override
    public void getListSuccess(VipResponse response) {
        // Any code other than 200 leaves the list and the views unchanged.
        if(response.getCode() != 200){
            return;
        }
        vipList = response.getData();
        // Binding before the switch means a fromType outside 0 to 3, which matches no case, still
        // shows the prices for selectedType, though no tab is then highlighted.
        bindVipData(selectedType);
        switch (fromType){
            case 0:
            case 1:
                selectSchoolVip();
                break;
            case 2:
                selectParadiseVip();
                break;
            case 3:
                selectSuperVip();
                break;
        }
    }

    private void bindVipData(int type) {
        // Index is type - 1, so types 1 to 3 map to entries 0 to 2. The list is empty until
        // getListSuccess stores the response, so a tab tapped before then binds nothing. Each
        // entry needs at least three vipDetails, one per price slot.
        if (vipList.size() < type) {
            return;
        }
        currentVip = vipList.get(type - 1);
        descView.setText("尊享特权:" + currentVip.getVipRemark());
        // Month labels come from the shared buyMonthMap, keyed by each detail's monthType.
        monthText1.setText(ModelApplication.buyMonthMap.get(currentVip.getVipDetails().get(0).getMonthType()));
        monthText2.setText(ModelApplication.buyMonthMap.get(currentVip.getVipDetails().get(1).getMonthType()));
        monthText3.setText(ModelApplication.buyMonthMap.get(currentVip.getVipDetails().get(2).getMonthType()));
        // Concatenating with an empty string turns the numeric price into text. Passing an int to
        // setText would instead be read as a string resource id.
        priceText1.setText("" + currentVip.getVipDetails().get(0).getNowPrice());
        priceText2.setText("" + currentVip.getVipDetails().get(1).getNowPrice());
        priceText3.setText("" + currentVip.getVipDetails().get(2).getNowPrice());
        // A null userDays marks a user without this membership: the help icon is hidden and a
        // not-opened label is shown. Otherwise the count gets a day suffix, for example 30 gives
        // 30天.
        if(currentVip.getUserDays() == null){
            //非会员
            helpIcon.setVisibility(View.GONE);
            daysView.setText("尚未开通");
        }else{
            helpIcon.setVisibility(View.VISIBLE);
            daysView.setText(currentVip.getUserDays() + "天");
        }
        // The saving is lastPrice minus nowPrice for slots 2 and 3 only; for example, lastPrice
        // 120 and nowPrice 90 gives 省30元. Slot 1 has no saving label.
        saveView2.setText("省" + (currentVip.getVipDetails().get(1).getLastPrice() - currentVip.getVipDetails().get(1).getNowPrice()) + "元");
        saveView3.setText("省" + (currentVip.getVipDetails().get(2).getLastPrice() - currentVip.getVipDetails().get(2).getNowPrice()) + "元");
    }

    @Override
    public void getListFailure() {

    }
}
