/*
 * Shows one knowledge entry. onCreate finds the views and calls showItem, which picks the tapped
 * entry from the list in the intent. An unlocked entry gets its name and a detail request through
 * the presenter; a locked one gets only a question mark. The reply arrives in getResultSuccess,
 * which fills in the name, text and image.
 */
package com.zenveza.jia.tree;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;
import com.zenveza.jia.tree.data.TreeZhisInfoResponse;
import com.zenveza.jia.tree.presennt.TreeJianjPresenter;
import com.zenveza.jia.tree.ui.TreeZHisInfoView;

import java.util.List;

/**
 * 知识详情：知识列表里点中的那一条，未开启的只显示问号
 */
public class TreeZhishiInfoActivity extends MvpBaseActivity<TreeJianjPresenter> implements View.OnClickListener, TreeZHisInfoView {
    TextView titleText;
    TextView infoText;
    ImageView zhisImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_zhis_info);
        findViewById(R.id.iv_return).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        infoText = (TextView) findViewById(R.id.tv_info);
        zhisImage = (ImageView) findViewById(R.id.iv_zhis);
        // Must come after the views are found, because it writes titleText and may start a request
        // whose reply writes all three views.
        showItem();
    }

    /**
     * 取列表里点中的那一条的详情
     */
    void showItem() {
        // The intent must carry a "list" extra of DataBeanChild items and a position inside it.
        // Position defaults to 0, so a missing position selects the first entry.
        List<TreeZhishiListResponse.DataBeanChild> list = getIntent().getParcelableArrayListExtra("list");
        TreeZhishiListResponse.DataBeanChild item = list.get(getIntent().getIntExtra("position", 0));
        // Only open == 1 counts as unlocked. A locked entry sends no request, so its text and
        // image keep their layout defaults.
        if (item.getOpen() == 1) {
            titleText.setText(item.getItemName());
            mBasePresenter.getTreeJianj(item.getItemId());
        } else {
            titleText.setText("?");
        }
    }

    @Override
    protected TreeJianjPresenter createPresenter() {
        return new TreeJianjPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void getResultSuccess(TreeZhisInfoResponse response) {
        // Any other code leaves the screen as showItem set it. On success, the server's name
        // replaces the one taken from the list.
        if (response.getCode() == 200) {
            titleText.setText(response.getData().getItemName());
            infoText.setText(response.getData().getDescribe());
            Glide.with(this).load(response.getData().getItemImg())
                    .apply(new RequestOptions().placeholder(R.drawable.jingqingqidai).error(R.drawable.jingqingqidai))
                    .into(zhisImage);
        }
    }

    @Override
    public void getResultFailure() {

    }
}
