/*
 * Shows the animal just received from the tree. It picks an animation from
 * ModelApplication.treeAnmiMap by the "id" extra, plays it, and closes on the close button.
 */
package com.zenveza.jia.tree;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zenveza.jia.R;
import com.zenveza.jia.app.ModelApplication;

/**
 * 获得新动物：树上礼物领到的动物
 */
public class TreeachievementActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_achievement);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ImageView animalImage = (ImageView) findViewById(R.id.iv_anim);
        // A missing "id" falls back to 1. The resource must be an animation list, or the cast
        // below fails.
        animalImage.setBackgroundResource(ModelApplication.treeAnmiMap.get(getIntent().getIntExtra("id", 1)));
        ((AnimationDrawable) animalImage.getBackground()).start();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
