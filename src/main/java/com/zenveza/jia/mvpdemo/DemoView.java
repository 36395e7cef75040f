/*
 * Callbacks the presenter uses to report test-data success or failure.
 */
package com.zenveza.jia.mvpdemo;

import com.zenveza.jia.basemvp.IBaseView;

public interface DemoView extends IBaseView {
    void getTestResult(OnePlayResponse response);
    void getTestResultFailure();
}
