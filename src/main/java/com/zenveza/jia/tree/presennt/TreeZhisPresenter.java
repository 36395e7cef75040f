/*
 * Loads the all_ency list through NetworkDataApi and reports to an attached TreeZhisView either
 * the typed list or a bare failure, both keyed on that path.
 */
package com.zenveza.jia.tree.presennt;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;
import com.zenveza.jia.tree.data.TreeZhishiListResponse;
import com.zenveza.jia.tree.ui.TreeZhisView;

public class TreeZhisPresenter extends MvpBasePresenter<TreeZhisView> {


    public void getTestData() {
        NetworkDataApi.getTestData(this);
    }


    public void getAllEncy(){
        NetworkDataApi.getAllEncy(this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse jsonData) {
        if(isViewAttached()){
            // path.equals is evaluated only while a view is attached, and in that case a null path
            // would throw.
            if(path.equals("/api/v1/pass_port/all_ency") && jsonData instanceof TreeZhishiListResponse){
                getView().getResultSuccess((TreeZhishiListResponse) jsonData);
            }
        }
        return super.onSuccess(path, jsonData);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        if(isViewAttached()){
            if(path.equals("/api/v1/pass_port/all_ency")) {
                // The failure carries no details; the exception goes only to the superclass.
                getView().getResultFailure();
            }
        }
        return super.onFailure(path, e);
    }
}
