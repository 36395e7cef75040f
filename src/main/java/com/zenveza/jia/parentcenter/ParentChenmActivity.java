/*
 * Shows a full-screen lock with a five-minute countdown that the back key cannot dismiss. The
 * screen closes in one of two ways. When the timer runs out, onFinish calls
 * ModelApplication.reloadchenmiTime and finishes. When iv_parent_allow is tapped, it logs an
 * analytics event and opens ParentLockActivity for result with isFromCM set. A result of 1 for
 * request 1 finishes the lock. onDestroy cancels the timer so a closed lock cannot later fire
 * onFinish. The GradeView callbacks are empty.
 */
package com.zenveza.jia.parentcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.grade.data.UpdateSetResponse;
import com.zenveza.jia.grade.ui.GradeView;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class ParentChenmActivity extends MvpBaseActivity<PatentCenterPresenter> implements View.OnClickListener  ,GradeView {
    private TextView timerView;
    private LockCountDown timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chenm);
        findViewById(R.id.iv_parent_allow).setOnClickListener(this);
        timerView = (TextView) findViewById(R.id.tv_title);
        timer = new LockCountDown();
        timer.start();
    }

    @Override
    protected PatentCenterPresenter createPresenter() {
        return new PatentCenterPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_parent_allow:
                MobclickAgent.onEvent(this,"Anti-addiction_ParentsAllow");
                Intent mIntent = new Intent(this,ParentLockActivity.class);
                mIntent.putExtra("isFromCM",true);
                // Request code 1 is the one onActivityResult checks; the lock closes only if
                // ParentLockActivity returns result code 1.
                startActivityForResult(mIntent,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled gate, leaves the lock and its countdown running.
        if(requestCode == 1 && resultCode == 1){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the lock cannot be left by pressing back; all
        // other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A lock closed by the gate must not finish the countdown later and restart the play time.
        timer.cancel();
    }

    @Override
    public void updateGradeSuccess(UpdateSetResponse response) {

    }

    @Override
    public void updateGradeFailure() {

    }

    final class LockCountDown extends CountDownTimer {


        public LockCountDown() {
            // 1000 * 60 * 5 = 300000 ms in total, with onTick called about once per second.
            super(1000 * 60 * 5, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates; for example 125400 ms gives 125 s, shown as 02:05 (125 /
            // 60 = 2, 125 % 60 = 5).
            long second = millisUntilFinished / 1000;
            String timeString = String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
            timerView.setText(String.valueOf(timeString));
        }

        @Override
        public void onFinish() {
            // Runs only when the countdown expires; closing through the parent gate skips this
            // reload.
            ModelApplication.reloadchenmiTime();
            ParentChenmActivity.this.finish();
        }
    }
}
