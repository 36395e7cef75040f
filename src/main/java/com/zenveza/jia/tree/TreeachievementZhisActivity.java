/*
 * Shows one knowledge entry fetched directly by the "id" extra, skipping the list.
 */
package com.zenveza.jia.tree;

/**
 * 获得新知识：树上礼物领到的知识条目，按 id 取详情
 */
public class TreeachievementZhisActivity extends TreeZhishiInfoActivity {

    @Override
    void showItem() {
        mBasePresenter.getTreeJianj(getIntent().getIntExtra("id", 0));
    }
}
