/*
 * Callbacks for TreeJianjPresenter, which calls only getResultSuccess, with the encyInfo response.
 */
package com.zenveza.jia.tree.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.tree.data.TreeZhisInfoResponse;

public interface TreeZHisInfoView extends IBaseView {
    void getResultSuccess(TreeZhisInfoResponse response);

    void getResultFailure();
}
