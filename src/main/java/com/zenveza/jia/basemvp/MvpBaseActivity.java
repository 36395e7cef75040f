/*
 * Activity base that makes its presenter in onCreate and attaches itself as the view. It detaches
 * the presenter in onDestroy, before the superclass call, so results that arrive later find no
 * view. createPresenter may return null; both steps are then skipped.
 */
package com.zenveza.jia.basemvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity 基类：创建 Presenter 并绑定、解绑自己
 */
public abstract class MvpBaseActivity<P extends MvpBasePresenter> extends AppCompatActivity implements IBaseView {

    protected P mBasePresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasePresenter = createPresenter();
        if (mBasePresenter != null) {
            mBasePresenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        if (mBasePresenter != null) {
            mBasePresenter.detachView();
        }
        super.onDestroy();
    }
}
