/*
 * Callbacks for the outcome of loading and deleting collection items; CollectionActivity
 * implements them to refresh its grids.
 */
package com.zenveza.jia.collection;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.collection.data.CollectionDeleteResponse;
import com.zenveza.jia.collection.data.CollectionResponse;

public interface CollectionView extends IBaseView{
    void getListSuccess(CollectionResponse response);

    void getListFailure();

    void deleteSuccess(CollectionDeleteResponse response);

    void deleteFailure();
}
