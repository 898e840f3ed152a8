/*
 * Binds UpdatePwdModel to UpdatePwdView, adding nothing beyond what BasePresenter provides.
 */
package com.iflytek.zhiying.presenter;

import com.iflytek.zhiying.model.UpdatePwdModel;
import com.iflytek.zhiying.view.UpdatePwdView;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdModel, UpdatePwdView> {
}
