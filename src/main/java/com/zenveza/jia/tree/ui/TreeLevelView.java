/*
 * Callbacks TreeLevelPresenter makes on its screen: the typed select_grade result, or a bare
 * failure.
 */
package com.zenveza.jia.tree.ui;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.tree.data.TreeLevelInfoResponse;

public interface TreeLevelView extends IBaseView {
    void getResultSuccess(TreeLevelInfoResponse response);

    void getResultFailure();
}
