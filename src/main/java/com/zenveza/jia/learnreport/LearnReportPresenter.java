package com.zenveza.jia.learnreport;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.net.NetworkDataApi;

/**
 * Routes the results of the three learn-report requests to the view by command path; other paths
 * only reach the base class.
 */
public class LearnReportPresenter extends MvpBasePresenter<LearnReportIndexView> {


    @Override
    public boolean onSuccess(String cmd, BaseResponse bs) {
        if (isViewAttached()) {

            // Both the path and the response type must match before the cast, so a response of
            // another type for this path is dropped.
            if (cmd.equals("/api/v1/learn_report/index") && bs instanceof LearnReportIndexResponse) {
                getView().getLearnReportIndexSuccess((LearnReportIndexResponse) bs);
            }

            if (cmd.equals("/api/v1/learn_report/college") && bs instanceof LearnReportCollegeResponse) {
                getView().getLearnReportCollegeSuccess((LearnReportCollegeResponse) bs);
            }

            if (cmd.equals("/api/v1/learn_report/eden") && bs instanceof LearnReportEdgnResponse) {
                getView().getLearnReportESuccess((LearnReportEdgnResponse) bs);
            }
        }
        // The base handling runs even when no view is attached.
        return super.onSuccess(cmd, bs);
    }

    @Override
    public boolean onFailure(String cmd, HttpException t) {
        // Failures reach the view only while it is attached, and the view gets no error detail.
        if (isViewAttached() && cmd.equals("/api/v1/learn_report/index")) {
            getView().getLearnReportIndexFailure();
        }

        if (isViewAttached() && cmd.equals("/api/v1/learn_report/college")) {
            getView().getLearnReportCollegeFailure();
        }

        if (isViewAttached() && cmd.equals("/api/v1/learn_report/eden")) {
            getView().getLearnReportEFailure();
        }
        return super.onFailure(cmd, t);
    }

    public void getCourseWareInfo(int courseid) {
        NetworkDataApi.getCourseWareInfo(courseid, this);
    }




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
