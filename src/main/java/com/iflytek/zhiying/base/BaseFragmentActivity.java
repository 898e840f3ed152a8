/*
 * Adds MVP wiring to RootFragmentActivity through the initPresenter hook, which runs after the
 * layout is set and bound and before initOnCreate. The presenter is destroyed when the activity is
 * destroyed.
 */
package com.iflytek.zhiying.base;

import com.iflytek.zhiying.model.BaseModel;
import com.iflytek.zhiying.presenter.BasePresenter;
import com.iflytek.zhiying.view.BaseView;

/**
 * MVP 页面基类：创建并关联 model、view、presenter
 */
public abstract class BaseFragmentActivity<M extends BaseModel, V extends BaseView, P extends BasePresenter<M, V>>
        extends RootFragmentActivity {

    protected P presenter;

    public abstract M onCreateModel();

    public abstract V onCreateView();

    public abstract P onCreatePresenter();

    @Override
    protected void initPresenter() {
        // A null presenter skips registration; otherwise the model is registered before the view.
        presenter = onCreatePresenter();
        if (presenter != null) {
            presenter.registerModel(onCreateModel());
            presenter.registerView(onCreateView());
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Runs before super.onDestroy, which then unregisters from EventBus and removes the
            // activity from AppManager.
            presenter.destroy();
        }
        super.onDestroy();
    }
}
