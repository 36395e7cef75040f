/*
 * Requests the tree level list through NetworkDataApi and matches each answer by comparing its
 * path string, so an answer counts only when its path equals select_grade exactly.
 */
package com.zenveza.jia.tree.presennt;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.tree.data.TreeLevelInfoResponse;
import com.zenveza.jia.tree.ui.TreeLevelView;

/**
 * Presenter for TreeLevelView; it forwards the select_grade result and its failure.
 */
public class TreeLevelPresenter extends MvpBasePresenter<TreeLevelView> {


    public void getTestData() {
        NetworkDataApi.getTestData(this);
    }


    public void getTreeLevelList(){
        NetworkDataApi.getTreeLevelList(this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse jsonData) {
        if(isViewAttached()){
            // The instanceof check stops the cast from failing when this path carries another
            // response type; such a response is skipped without a view call.
            if(path.equals("/api/v1/pass_port/select_grade") && jsonData instanceof TreeLevelInfoResponse){
                getView().getResultSuccess((TreeLevelInfoResponse) jsonData);
            }
        }
        return super.onSuccess(path, jsonData);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        // The view gets no error details; the HttpException goes only to the superclass.
        if(isViewAttached()){
            if(path.equals("/api/v1/pass_port/select_grade")) {
                getView().getResultFailure();
            }
        }
        return super.onFailure(path, e);
    }
}
