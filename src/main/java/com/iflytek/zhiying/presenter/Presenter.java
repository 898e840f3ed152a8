/*
 * Presenter contract: register a model and a view, read the view back, and destroy.
 */
package com.iflytek.zhiying.presenter;

import com.iflytek.zhiying.model.BaseModel;
import com.iflytek.zhiying.view.BaseView;

public interface Presenter<M extends BaseModel,V extends BaseView> {

    V getView();

    void registerModel(M model);


    void registerView(V view);


    void destroy();
}
