/*
 * Shows a level-up notice with up to four item rewards, then closes itself after three seconds.
 * The rewards arrive as a parcelable list under the "tree" extra. The first entry's grade supplies
 * both the previous-level and the new-level labels. Each entry fills one image and name slot in
 * order, and the slots beyond the list size are hidden. The close icon or the timer ends the
 * activity, and onDestroy cancels the timer if it is still pending.
 */
package com.zenveza.jia.tree;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.sea.SeaAResponse;
import com.zenveza.jia.sea.data.SeaFishInfoResponse;
import com.zenveza.jia.sea.presenter.SeaJianjPresenter;
import com.zenveza.jia.sea.ui.SeaJianjView;

import java.util.List;

/**
 * 升级通知
 */

public class TreeLevelUpActivity extends MvpBaseActivity<SeaJianjPresenter> implements View.OnClickListener, SeaJianjView {
    /**
     * Rewards of the level just reached, in the order they are displayed.
     */
    private List<SeaAResponse.DataBean.GradeBean> tree;
    private TextView lastLevelText;    //上一等级
    private TextView nextLevelText;     //下一等级
    private ImageView image1;
    private TextView text1;
    private ImageView image2;
    private TextView text2;
    private ImageView image3;
    private TextView text3;
    private ImageView image4;
    private TextView text4;

    // 延时关闭页面
    private Handler handler = new Handler();
    TextView nameView;
    /**
     * Built once in onCreate and shared by all four image loads.
     */
    RequestOptions requestOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before setContentView, since window features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_level_up);

        // The caller must put a non-empty list under "tree". A missing extra yields null, and the
        // reads below then throw.
        tree = getIntent().getParcelableArrayListExtra("tree");
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.jingqingqidai)
                .error(R.drawable.jingqingqidai)
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        findViewById(R.id.iv_quhyg).setOnClickListener(this);
        lastLevelText = (TextView) findViewById(R.id.dengj_last);
        nextLevelText = (TextView) findViewById(R.id.dengj_next);
        image1 = (ImageView) findViewById(R.id.iv1);
        image2 = (ImageView) findViewById(R.id.iv2);
        image3 = (ImageView) findViewById(R.id.iv3);
        image4 = (ImageView) findViewById(R.id.iv4);
        text1 = (TextView) findViewById(R.id.tv1);
        text2 = (TextView) findViewById(R.id.tv2);
        text3 = (TextView) findViewById(R.id.tv3);
        text4 = (TextView) findViewById(R.id.tv4);
        // Both labels come only from the first entry's grade; for example, grade 5 shows 等级4 as
        // the last level and 5 as the next one.
        lastLevelText.setText("等级" + (tree.get(0).getGrade() - 1));
        nextLevelText.setText(tree.get(0).getGrade() + "");
        // Each slot's image and name are toggled together. An empty list never gets here, since
        // index 0 was already read above. A size above 4 matches no case, so every slot keeps its
        // layout defaults.
        switch (tree.size()) {
            case 1:
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                // Glide is bound to this activity, so loads that are still pending stop with its
                // lifecycle.
                Glide.with(this).load(tree.get(0).getItemImg()).apply(requestOptions).into(image1);
                text1.setText(tree.get(0).getItemName());
                break;
            case 2:
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                Glide.with(this).load(tree.get(0).getItemImg()).apply(requestOptions).into(image1);
                Glide.with(this).load(tree.get(1).getItemImg()).apply(requestOptions).into(image2);
                text1.setText(tree.get(0).getItemName());
                text2.setText(tree.get(1).getItemName());
                break;
            case 3:
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.GONE);
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                text4.setVisibility(View.GONE);
                Glide.with(this).load(tree.get(0).getItemImg()).apply(requestOptions).into(image1);
                Glide.with(this).load(tree.get(1).getItemImg()).apply(requestOptions).into(image2);
                Glide.with(this).load(tree.get(2).getItemImg()).apply(requestOptions).into(image3);
                text1.setText(tree.get(0).getItemName());
                text2.setText(tree.get(1).getItemName());
                text3.setText(tree.get(2).getItemName());
                break;
            case 4:
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text3.setVisibility(View.VISIBLE);
                text4.setVisibility(View.VISIBLE);
                Glide.with(this).load(tree.get(0).getItemImg()).apply(requestOptions).into(image1);
                Glide.with(this).load(tree.get(1).getItemImg()).apply(requestOptions).into(image2);
                Glide.with(this).load(tree.get(2).getItemImg()).apply(requestOptions).into(image3);
                Glide.with(this).load(tree.get(3).getItemImg()).apply(requestOptions).into(image4);
                text1.setText(tree.get(0).getItemName());
                text2.setText(tree.get(1).getItemName());
                text3.setText(tree.get(2).getItemName());
                text4.setText(tree.get(3).getItemName());
                break;
        }
        // Closes the notice after 3000 ms. The handler was created with the no-argument
        // constructor while the activity was being built, so the runnable runs on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    @Override
    protected SeaJianjPresenter createPresenter() {
        // Supplies the presenter type given as this activity's generic parameter.
        return new SeaJianjPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered, so it is the one id handled here; it ends the
        // activity before the timer does.
        switch (v.getId()) {
            case R.id.iv_quhyg:
                finish();
                break;
        }
    }

    @Override
    public void getJianjResult(SeaFishInfoResponse response) {
        // Only code 200 updates the name; any other code is ignored.
        if (response.getCode() == 200) {
            nameView.setText(response.getData().getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so the delayed finish cannot
        // run after the activity has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
