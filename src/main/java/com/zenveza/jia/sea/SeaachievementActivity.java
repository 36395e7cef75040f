/*
 * Shows a notice for a newly obtained fish or ornament. It fills the title and text from the
 * "fish" intent extra and plays the frame animation that ModelApplication maps to the item's id.
 * The close button ends the screen.
 */
package com.zenveza.jia.sea;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;

/**
 * 获得新的鱼或装饰：首页、学院、乐园收到成就时打开
 */
public class SeaachievementActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sea_achievement);
        // The intent must carry this extra, because the lines below use it without a null check.
        SeaAResponse.DataBean.ListBean fish = getIntent().getParcelableExtra("fish");
        findViewById(R.id.iv_close).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(fish.getName());
        ((TextView) findViewById(R.id.tv_info)).setText(fish.getAchievementDescribe());
        ImageView fishImage = (ImageView) findViewById(R.id.iv_first);
        fishImage.setBackgroundResource(ModelApplication.getSeaAnmiById(fish.getItemId()));
        ((AnimationDrawable) fishImage.getBackground()).start();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
