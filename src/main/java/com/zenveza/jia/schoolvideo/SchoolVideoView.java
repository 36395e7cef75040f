/*
 * Callbacks the presenter uses to hand results to the video screen: a test response and a
 * video-finish response, each with its failure counterpart.
 */
package com.zenveza.jia.schoolvideo;

import com.zenveza.jia.basemvp.IBaseView;
import com.zenveza.jia.mvpdemo.OnePlayResponse;

public interface SchoolVideoView extends IBaseView {
    /**
     * 获取测试结果
     * @param onePlay
     */
    void getTestResult(OnePlayResponse onePlay);

    /**
     * 请求失败
     */
    void getTestResultFailure();

    /**
     * 视频完成后请求结果
     * @param videoFinish
     */
    void videoFinishSuccess(VideoFinishResponse videoFinish);
    void videoFinishFailure();
}
