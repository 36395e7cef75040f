/*
 * Shows the user's VIP status screen. onCreate builds the views and caches the grade rows, then
 * asks VipWenHPresenter for passport info. The presenter answers through getInfoSuccess or
 * getInfoFailure. On success the two day counts are filled in, and up to three mathCollege details
 * become grade-and-term rows. The edit button logs an analytics event and opens CallUsActivity
 * with an isVip extra.
 */
package com.zenveza.jia.vip;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.setting.ui.CallUsActivity;
import com.zenveza.jia.vip.data.VipInfoResponse;
import com.zenveza.jia.vip.presenter.VipWenHPresenter;
import com.zenveza.jia.vip.ui.VipWenhView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VipWenHaoActivity extends MvpBaseActivity<VipWenHPresenter>
        implements View.OnClickListener, VipWenhView {

    private TextView grade1Text;
    private TextView grade2Text;
    private TextView grade3Text;
    private TextView versionText;
    private LinearLayout grade2Layout;
    private LinearLayout grade3Layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_wenh);

        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.iv_bianj).setOnClickListener(this);
        // The font is loaded from the app's assets each time the screen is created;
        // createFromAsset throws if the file is not there.
        Typeface fontType = Typeface.createFromAsset(getAssets(), "fangzhengcuyuan.ttf");
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setTypeface(fontType);

        grade1Text = (TextView) findViewById(R.id.nianj1);
        grade2Text = (TextView) findViewById(R.id.nianj2);
        grade3Text = (TextView) findViewById(R.id.nianj3);
        versionText = (TextView) findViewById(R.id.version1);
        grade2Layout = (LinearLayout) findViewById(R.id.ll_nianj2);
        grade3Layout = (LinearLayout) findViewById(R.id.ll_nianj3);

        // The request is sent only after every view field is assigned, so the success callback can
        // write to those fields.
        mBasePresenter.getVipInfo();
    }

    @Override
    protected VipWenHPresenter createPresenter() {
        return new VipWenHPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_bianj:
                MobclickAgent.onEvent(VipWenHaoActivity.this, "Bought_Edit");
                Intent callIntent = new Intent(VipWenHaoActivity.this, CallUsActivity.class);
                callIntent.putExtra("isVip", 1);
                startActivity(callIntent);
                // Called right after startActivity so the transition to CallUsActivity uses these
                // two animations.
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
        }
    }

    @Override
    public void getInfoSuccess(VipInfoResponse response) {
        // Only code 200 changes the screen, and it expects data, mathCollege and mathEden all to
        // be present. Any other code leaves the layout as inflated.
        if (response.getCode() == 200) {
            TextView mathcollegeVip = (TextView) findViewById(R.id.shen_tian1);
            // The int day count is joined with the unit character, so 30 is shown as "30天" and an
            // unset count as "0天".
            mathcollegeVip.setText(response.getData().getMathCollege().getVipDays() + "天");
            TextView mathedenVip = (TextView) findViewById(R.id.shen_tian2);
            mathedenVip.setText(response.getData().getMathEden().getVipDays() + "天");

            List<VipInfoResponse.DataBean.MathCollegeBean.VipDetailsBean> vipDetails =
                    response.getData().getMathCollege().getVipDetails();
            // A null or empty detail list leaves all three grade rows as the layout defines them.
            if (vipDetails != null && vipDetails.size() > 0) {
                // Each row is the gradeMap name for the detail's grade followed by the termMap
                // name for its term.
                grade1Text.setText(ModelApplication.gradeMap.get(vipDetails.get(0).getGrade()) +
                        ModelApplication.termMap.get(vipDetails.get(0).getTerm()));
                // Rows two and three are only ever made visible here, never hidden. With one
                // detail only row one is set, and with three all rows show. Details past the third
                // are not displayed.
                if (vipDetails.size() > 1) {
                    grade2Layout.setVisibility(View.VISIBLE);
                    grade2Text.setText(ModelApplication.gradeMap.get(vipDetails.get(1).getGrade()) +
                            ModelApplication.termMap.get(vipDetails.get(1).getTerm()));
                }
                if (vipDetails.size() > 2) {
                    grade3Layout.setVisibility(View.VISIBLE);
                    grade3Text.setText(ModelApplication.gradeMap.get(vipDetails.get(2).getGrade()) +
                            ModelApplication.termMap.get(vipDetails.get(2).getTerm()));
                }
            }
        }
    }

    @Override
    public void getInfoFailure() {

    }

}
