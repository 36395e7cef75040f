/*
 * Routes the video screen's network calls and their results. Request methods pass their arguments
 * to NetworkDataApi with this presenter as the callback. onSuccess and onFailure then match the
 * request path and, only while a view is attached, forward typed responses to SchoolVideoView.
 * Both callbacks end by returning the base class result.
 */
package com.zenveza.jia.schoolvideo;

import com.zenveza.jia.basemvp.BaseResponse;
import com.zenveza.jia.basemvp.HttpException;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.mvpdemo.OnePlayResponse;
import com.zenveza.jia.net.NetWorkConstants;
import com.zenveza.jia.net.NetworkDataApi;

import org.greenrobot.eventbus.EventBus;

public class SchoolVideoPresenter extends MvpBasePresenter<SchoolVideoView> {
    public void getTestData(){
        NetworkDataApi.getTestData(this);
    }


    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (isViewAttached()) {
            // Path and response type must both match; a response of another type on the same path
            // is not forwarded.
            if (url.equals("/v2/datingPlay.dx") && response instanceof OnePlayResponse) {
                getView().getTestResult((OnePlayResponse) response);
            }
            if (url.equals(NetWorkConstants.VIDEO_FINISH) && response instanceof VideoFinishResponse) {
                getView().videoFinishSuccess((VideoFinishResponse) response);
            }
            // Refreshes the course map once the watch is recorded.
            if (url.equals("/api/v1/resource/video/watch")) {
                EventBus.getDefault().post(new RefreseSchoolListEvent());
            }

        }
        // Results for exercise have no branch, so they only reach the base handling.
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // Only the test and video-finish failures reach the view; failures of watch or exercise
        // requests go only to the base handling.
        if (isViewAttached() && url.equals("/v2/datingPlay.dx")) {
            getView().getTestResultFailure();
        }
        if (isViewAttached() && url.equals(NetWorkConstants.VIDEO_FINISH)) {
          getView().videoFinishFailure();

        }
        return super.onFailure(url, e);
    }

    /**
     * 发送课程练习结果
     * @param passportId
     * @param courseId
     * @param videoId
     * @param exercId
     * @param exercResult
     */
    public void exercise(String passportId,int courseId,int videoId,int exercId,String exercResult){
        NetworkDataApi.exercise(passportId,courseId,videoId,exercId,exercResult,this);
    }
    /**
     * 视频播放完成
     * @param courseId
     * @param rainDrop
     */
    public void videoFinish(int courseId,int rainDrop){
        // The reply reaches videoFinishSuccess, where codes 200 and 1014 are acted on.
        NetworkDataApi.videoFinish(courseId,rainDrop,this);
    }
    /**
     * 发送视频播放记录
     */
    public void videoWatch(int courseId){
        NetworkDataApi.videoWatch(courseId,this);
    }
}
