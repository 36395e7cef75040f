/*
 * Sends three learning-report requests and a courseware-info request, and routes their results to
 * the attached LearnReportIndexView. Each request method passes this presenter as the callback, so
 * replies come back through onSuccess and onFailure, which pick the view method by request path.
 */
package com.zenveza.jia.learnreport;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;

public class LearnReportPresenter extends MvpBasePresenter<LearnReportIndexView> {


    /**
     * Each path check stands alone; a reply is forwarded only when the path matches and the
     * response has the expected subtype, otherwise nothing reaches the view. The base result is
     * returned either way.
     */
    @Override
    public boolean onSuccess(String path, BaseResponse response) {
        if (isViewAttached()) {

            // Nothing is delivered while no view is attached, so a reply arriving after detach is
            // dropped.
            if (path.equals("/api/v1/learn_report/index") && response instanceof LearnReportIndexResponse) {
                getView().getLearnReportIndexSuccess((LearnReportIndexResponse) response);
            }

            if (path.equals("/api/v1/learn_report/college") && response instanceof LearnReportCollegeResponse) {
                getView().getLearnReportCollegeSuccess((LearnReportCollegeResponse) response);
            }

            if (path.equals("/api/v1/learn_report/eden") && response instanceof LearnReportEdgnResponse) {
                getView().getLearnReportESuccess((LearnReportEdgnResponse) response);
            }
        }
        return super.onSuccess(path, response);
    }

    /**
     * Failures need only a matching path and an attached view; the exception itself is not passed
     * on.
     */
    @Override
    public boolean onFailure(String path, HttpException e) {
        if (isViewAttached() && path.equals("/api/v1/learn_report/index")) {
            getView().getLearnReportIndexFailure();
        }

        if (isViewAttached() && path.equals("/api/v1/learn_report/college")) {
            getView().getLearnReportCollegeFailure();
        }

        if (isViewAttached() && path.equals("/api/v1/learn_report/eden")) {
            getView().getLearnReportEFailure();
        }
        return super.onFailure(path, e);
    }

    public void getCourseWareInfo(int courseid) {
        NetworkDataApi.getCourseWareInfo(courseid, this);
    }




    /**
     * The reply arrives later through onSuccess or onFailure on the index path.
     */
    public void learnReportIndex(){
        NetworkDataApi.getLearnReportIndex(this);

    }

    public void  learnReportCollege(){

        NetworkDataApi.learnReportCollege(this);
    }

    public void  learnReportEden(){

        NetworkDataApi.learnReportEden(this);
    }



}
