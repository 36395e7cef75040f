/*
 * Routes network results for the collection screen to its view: selectAll and deleteCollection
 * start requests through NetworkDataApi with this presenter as the callback, and onSuccess and
 * onFailure match the request path to call the matching CollectionView method.
 */
package com.zenveza.jia.collection.presenter;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.collection.CollectionView;
import com.zenveza.jia.collection.data.CollectionDeleteResponse;
import com.zenveza.jia.collection.data.CollectionResponse;
import com.zenveza.jia.net.NetworkDataApi;

public class CollectionPresenter extends MvpBasePresenter<CollectionView> {

    public void getTestData() {
        NetworkDataApi.getTestData(this);
    }

    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        //每一个返回的方法都分开处理
        if (isViewAttached()) {
            // Both the path and the runtime type must match; a response of another type on this
            // path is skipped, nothing reaches a detached view, and super still runs in every
            // case.
            if (path.equals("/api/v1/collection/selectAll") && response instanceof CollectionResponse) {
                getView().getListSuccess((CollectionResponse) response);
            }

            if (path.equals("/api/v1/collection/delete") && response instanceof CollectionDeleteResponse) {
                getView().deleteSuccess((CollectionDeleteResponse) response);
            }
        }

        return super.onSuccess(path, response);
    }

    @Override
    public boolean onFailure(String path, HttpException e) {
        // Failures carry no response object, so only the path decides which view method runs.
        if (isViewAttached()) {
            if (path.equals("/api/v1/collection/selectAll")) {
                getView().getListFailure();
            }
        }
        if (isViewAttached() && path.equals("/api/v1/collection/delete")) {
            getView().deleteFailure();
        }

        return super.onFailure(path, e);
    }

    public void selectAll() {
        NetworkDataApi.selectAll(this);
    }

    public void deleteCollection(int id, int type) {
        NetworkDataApi.deleteCollection(this, id, type);
    }
}
