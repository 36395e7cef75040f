/*
 * Callbacks through which the presenter hands the tree screen its rank, raindrop-spend and status
 * results, with failure callbacks for rank and spend.
 */
package com.zenveza.jia.tree;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.tree.data.RainDropResponse;
import com.zenveza.jia.tree.data.TreeRankResponse;

public interface TreeView extends IBaseView {
    void updateStatusSuccess(BaseResponse response);

    void getRankResult(TreeRankResponse response);

    void getRankResultFailure();

    void rainDropSuccess(RainDropResponse response);

    void rainDropFailure();
}
