/*
 * Callbacks from TreeZhisPresenter: the typed all_ency list on success, or a bare failure.
 */
package com.zenveza.jia.tree.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;

public interface TreeZhisView extends IBaseView {
    void getResultSuccess(TreeZhishiListResponse response);

    void getResultFailure();
}
