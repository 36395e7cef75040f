/*
 * Shows a timed screen that moves on to HomeActivity after three seconds, or at once when tv_jump
 * is tapped. Both paths start HomeActivity and finish this activity. The tap path first removes
 * the pending runnable so the delayed jump cannot start the home screen a second time. The handler
 * is shared by onCreate, the click listener and onDestroy, which clears every queued callback so
 * nothing runs after the activity is destroyed. Of the DemoView callbacks, only the success
 * callback does anything: it logs the response.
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

public class AdActivity extends MvpBaseActivity<DemoPresenter> implements DemoView {

    private TextView jumpView;
    Handler handler;
    Runnable jumpRunnable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        handler = new Handler();
        jumpView = (TextView) findViewById(R.id.tv_jump);

        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the queued timed jump before navigating, so HomeActivity is started only
                // once.
                if(jumpRunnable != null){
                    handler.removeCallbacks(jumpRunnable);
                }
                Intent mIntent = new Intent(AdActivity.this, HomeActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        // Kept in a field rather than posted inline so the skip listener can remove this exact
        // runnable.
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(AdActivity.this, HomeActivity.class);
                startActivity(mIntent);
                finish();
            }
        };
        handler.postDelayed(jumpRunnable,3000);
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
        // A null token removes every pending callback and message on this handler, including
        // jumpRunnable.
        handler.removeCallbacksAndMessages(null);
    }
}
