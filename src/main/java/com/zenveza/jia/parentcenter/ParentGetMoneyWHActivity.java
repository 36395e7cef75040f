/*
 * Shows the withdrawal rules text built from stored preference values and closes when the close
 * button is tapped; the GradeView callbacks do nothing.
 */
package com.zenveza.jia.parentcenter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;
import com.zenveza.jia.utils.SharePreferenceUtil;

public class ParentGetMoneyWHActivity extends MvpBaseActivity<PatentCenterPresenter> implements View.OnClickListener, GradeView {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmoney_wh);
        findViewById(R.id.guanb).setOnClickListener(this);
        TextView rulesText = (TextView) findViewById(R.id.tv_onlyone_update);
        // Percentages, days and the limit are read from preferences with empty defaults, so a
        // missing key leaves a blank in the text. The example day is the stored day count plus
        // one; for example, "7" gives day 8. KEY_SALES_WITHDRAW_DAYS must therefore hold an
        // integer, because Integer.parseInt throws on anything else, including the empty default.
        rulesText.setText("1、奖学金比例：根据被邀请人首次购买会员实际支付比例，获得相应奖学金（会员：" + SharePreferenceUtil.getString("KEY_VIP_PERCERT", "") + "%，非会员：" + SharePreferenceUtil.getString("KEY_SALES_PASS_PORT_PERCERT", "") + "%）。\n" +
                "2、可提现：被邀请人首次购买会员当天开始计\n" +
                "算，" + SharePreferenceUtil.getString("KEY_SALES_WITHDRAW_DAYS", "") + "天后才可提现（例如：被邀请人1号首次\n" +
                "购买会员，" + (Integer.parseInt(SharePreferenceUtil.getString("KEY_SALES_WITHDRAW_DAYS", "")) + 1) + "号才可提现）。\n" +
                "3、每天提现限额为" + SharePreferenceUtil.getString("KEY_SALES_WITHDRAW_LIMIT", "") + "元。\n*最终解释权归示例科技所有");
    }

    @Override
    protected PatentCenterPresenter createPresenter() {
        return new PatentCenterPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanb:
                finish();
                break;
        }
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse data) {
    }

    @Override
    public void updateGradeFailure() {
    }
}
