/*
 * Shows the open_screen_activity layout with tv_onlyone hidden, then after one second starts
 * HomeActivity and finishes itself. The handler created in onCreate holds that single delayed
 * runnable until it runs or until onDestroy clears the queue. Of the DemoView callbacks, only the
 * success callback does anything: it logs the response.
 */
package com.zenveza.jia.openscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.home.ui.HomeActivity;
import com.zenveza.jia.mvpdemo.DemoPresenter;
import com.zenveza.jia.mvpdemo.DemoView;
import com.zenveza.jia.mvpdemo.OnePlayResponse;
import com.zenveza.jia.utils.LogUtil;

public class OpenScreenActivity extends MvpBaseActivity<DemoPresenter> implements DemoView {

    private Handler handler;
    private TextView onlyOneView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_screen_activity);
        handler = new Handler();
        onlyOneView = (TextView) findViewById(R.id.tv_onlyone);
        onlyOneView.setVisibility(View.GONE);
        // The runnable is anonymous and never stored, so the only way to cancel it is clearing the
        // whole handler queue in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(OpenScreenActivity.this, HomeActivity.class);
                startActivity(mIntent);
                finish();
            }
        },1000);
    }

    @Override
    protected DemoPresenter createPresenter() {
        return new DemoPresenter();
    }

    @Override
    public void getTestResult(OnePlayResponse response) {
        LogUtil.d("API", response.toString());
    }

    @Override
    public void getTestResultFailure() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending jump if the screen is destroyed within the one-second delay, so a
        // finished activity does not start HomeActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
