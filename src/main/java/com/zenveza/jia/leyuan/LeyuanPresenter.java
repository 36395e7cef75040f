/*
 * Loads the courseware list for a given level and the foot data, then routes each reply to the
 * attached LeyuanView. Both request methods pass this presenter as the callback. Replies are
 * matched by command path, and successes also by response subtype, before the matching view method
 * is called.
 */
package com.zenveza.jia.leyuan;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.leyuan.data.LeyuanFootResponse;
import com.zenveza.jia.leyuan.data.LeyuanResponse;
import com.zenveza.jia.net.NetworkDataApi;

public class LeyuanPresenter extends MvpBasePresenter<LeyuanView> {
    @Override
    public boolean onSuccess(String cmd, BaseResponse response) {
        // Both checks run for every reply; a mismatched response type for a known path is silently
        // dropped.
        if (isViewAttached()) {
            if (cmd.equals("/api/v1/courseware/courseware_list") && response instanceof LeyuanResponse) {
                getView().getLeyuanListResult((LeyuanResponse) response);
            }
            if (cmd.equals("/api/v1/courseware/foot") && response instanceof LeyuanFootResponse) {
                getView().getLeyuanFootResult((LeyuanFootResponse) response);
            }


        }
        return super.onSuccess(cmd, response);
    }

    @Override
    public boolean onFailure(String cmd, HttpException t) {
        // Only the two known paths reach the view; other failures just go to the base class.
        if (isViewAttached() && cmd.equals("/api/v1/courseware/courseware_list")) {
            getView().getLeyuanListResultFailure();
        }
        if (isViewAttached() && cmd.equals("/api/v1/courseware/foot")) {
            getView().getLeyuanFootResultFailure();
        }
        return super.onFailure(cmd, t);
    }

    /**
     * oneLevel is passed to the API unchanged; its result arrives through the courseware_list
     * branch of onSuccess or onFailure.
     */
    public void coursewareList(String oneLevel) {
        NetworkDataApi.coursewareList(oneLevel, this);
    }

    public void foot() {
        NetworkDataApi.coursewareListfoot(this);
    }
}
