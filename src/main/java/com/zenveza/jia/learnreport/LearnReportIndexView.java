/*
 * Callbacks for the three learning-report requests (overview, college and paradise), each with a
 * success method that receives its reply and a no-argument failure method.
 */
package com.zenveza.jia.learnreport;

import com.zenveza.jia.basemvp.IBaseView;

public interface LearnReportIndexView extends IBaseView{
    void getLearnReportIndexSuccess(LearnReportIndexResponse response);
    void getLearnReportIndexFailure();
    void getLearnReportCollegeSuccess(LearnReportCollegeResponse response);
    void getLearnReportCollegeFailure();
    void getLearnReportESuccess(LearnReportEdgnResponse response);
    void getLearnReportEFailure();
}
