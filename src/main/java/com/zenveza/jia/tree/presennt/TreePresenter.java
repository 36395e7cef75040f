/*
 * Requests the tree rank and raindrop use through NetworkDataApi, then forwards each typed
 * success, or a bare failure signal, to an attached TreeView by matching the response path. A
 * success whose body is not the expected response class is dropped without a view call.
 */
package com.zenveza.jia.tree.presennt;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.tree.TreeView;
import com.zenveza.jia.tree.data.RainDropResponse;
import com.zenveza.jia.tree.data.TreeRankResponse;

public class TreePresenter extends MvpBasePresenter<TreeView> {


    public void getTreeRank() {
        NetworkDataApi.getTreeRank(this);
    }

    /**
     * The argument order differs from this method's: NetworkDataApi takes type and count first and
     * the presenter last.
     */
    public void raindropUse(int type, int count){
        NetworkDataApi.raindropUse(type,count,this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse jsonData) {
        if(isViewAttached()){
            if(path.equals("/api/v1/pass_port/tree_rank") && jsonData instanceof TreeRankResponse){
                getView().getRankResult((TreeRankResponse) jsonData);
            }

            if(path.equals("/api/v1/pass_port/raindrop_use") && jsonData instanceof RainDropResponse){
                getView().rainDropSuccess((RainDropResponse) jsonData);
            }
        }
        // The superclass result is returned whether or not the view was called.
        return super.onSuccess(path, jsonData);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        // Both failures reach the view only while it is attached.
        if(isViewAttached()){
            if(path.equals("/api/v1/pass_port/tree_rank")) {
                getView().getRankResultFailure();
            }

            if(path.equals("/api/v1/pass_port/raindrop_use")){
                getView().rainDropFailure();
            }
        }
        return super.onFailure(path, e);
    }
}
