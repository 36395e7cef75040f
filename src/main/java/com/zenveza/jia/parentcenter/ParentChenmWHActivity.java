/*
 * Shows the activity_chenm_wh layout without a title bar, and closes when the guanb view is
 * tapped. The presenter is created by the base class contract, and both GradeView callbacks have
 * empty bodies.
 */
package com.zenveza.jia.parentcenter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;

public class ParentChenmWHActivity extends MvpBaseActivity<PatentCenterPresenter> implements View.OnClickListener , GradeView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be called before the layout is set, so it comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chenm_wh);
        findViewById(R.id.guanb).setOnClickListener(this);
    }

    @Override
    protected PatentCenterPresenter createPresenter() {
        return new PatentCenterPresenter();
    }


    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {

    }

    @Override
    public void updateGradeFailure() {

    }

    @Override
    public void onClick(View v) {
        // guanb is the only view given this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.guanb:
                finish();
                break;
        }
    }
}
