/*
 * Sends tree, fish and test requests through NetworkDataApi with the presenter as an argument.
 * Only a successful encyInfo response of type TreeZhisInfoResponse reaches an attached
 * TreeZHisInfoView; every other success and every failure goes only to the base presenter.
 */
package com.zenveza.jia.tree.presennt;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.tree.data.TreeZhisInfoResponse;
import com.zenveza.jia.tree.ui.TreeZHisInfoView;

public class TreeJianjPresenter extends MvpBasePresenter<TreeZHisInfoView> {


    public void getTestData() {
        NetworkDataApi.getTestData(this);
    }


    public void getTreeJianj(int id){
        NetworkDataApi.treeZhisJianj(this,id);
    }

    /**
     * Base handling runs for every path after the optional view call, so the returned flag always
     * comes from the superclass.
     */
    @Override
    public boolean onSuccess(String path, BaseResponse jsonData) {
        if(isViewAttached()){
            if(path.equals("/api/v1/pass_port/encyInfo") && jsonData instanceof TreeZhisInfoResponse){
                getView().getResultSuccess((TreeZhisInfoResponse) jsonData);
            }
        }
        return super.onSuccess(path, jsonData);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        return super.onFailure(path, e);
    }


    public void fishInfo(int itemId){
        NetworkDataApi.fishInfo(this,itemId);
    }

    public void putFishToFishBowl(int itemId){
        NetworkDataApi.putFishToFishBowl(this,itemId);
    }

}
