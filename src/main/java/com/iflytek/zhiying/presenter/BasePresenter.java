/*
 * Base for every presenter here: it holds the registered model and a weak reference to the view,
 * and it gates model access on network state.
 */
package com.iflytek.zhiying.presenter;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.model.BaseModel;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.view.BaseView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends BaseModel, V extends BaseView> implements Presenter<M, V> {
    private M model;

    private WeakReference<V> wrf;

    public M getModel() {
        // Checked on every call, so subclasses get null whenever the device is offline, even
        // though a model is registered.
        if (!NetWorkUtils.checkNetState(MyApplication.getInstance())) {
            return null;
        }
        return model;
    }

    @Override
    public void registerModel(M model) {
        this.model = model;
    }

    @Override
    public void registerView(V view) {
        wrf = new WeakReference<>(view);
    }

    @Override
    public V getView() {
        V v = null;
        if (wrf != null) {
            v = wrf.get();
        }
        return v;
    }

    @Override
    public void destroy() {
        if (wrf != null) {
            wrf.clear();
            wrf = null;
        }
    }
}
