/*
 * Drives a document's collaborator screen: listing collaborators, editing their cooperation
 * settings, and leaving a shared document. Each method takes the model from BasePresenter,
 * enqueues its call with a RequestCallback, and forwards the result to the CooperationListView
 * only while a view is attached. It reports status code 0 when there is no model. None of the
 * methods check the activity for null before passing it to RequestCallback.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.CooperationListModel;
import com.iflytek.zhiying.ui.document.bean.CooperationListBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.CooperationListView;

import java.util.List;

public class CooperationListPresenter extends BasePresenter<CooperationListModel, CooperationListView> {
    private final static String TAG = CooperationListPresenter.class.getSimpleName();

    /**
     * Always passes 0 and 0 as the model's first two arguments; only fileId varies between calls.
     */
    public void getCooperationList(Activity activity, String fileId) {
        CooperationListModel model = getModel();
        if (model != null) {
            model.getCooperationList(0, 0, fileId).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    // The full response is logged before the view check, so it is written to the
                    // log even when no view remains.
                    LogUtils.d(TAG, "getCooperationList", "请求成功---" + respones);
                    if (getView() != null) {
                        // The response string is parsed into CooperationListBean objects before it
                        // reaches the view.
                        List<CooperationListBean> cooperationListBeans = JSONUtils.jsonString2Beans(respones, CooperationListBean.class);
                        getView().onCooperationListSuccess(cooperationListBeans);
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCooperationList", "--请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                LogUtils.d(TAG, "getCooperationList", "---请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * type is not sent to the server; it is only echoed to onEditCooperationSuccess so the view
     * knows which edit finished. fileId, ids, opType and power are forwarded unchanged.
     */
    public void editCooperation(Activity activity, final int type, String fileId, String ids, String opType, String power) {
        CooperationListModel model = getModel();
        if (model != null) {
            model.editCooperation(fileId, ids, opType, power).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "editCooperation", "请求成功---" + respones);
                        getView().onEditCooperationSuccess(type);
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "editCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "editCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Leaves cooperation on a document and tells the view whether the server confirmed it.
     */
    public void exitCooperation(Activity activity, String fileId) {
        CooperationListModel model = getModel();
        if (model != null) {
            model.exitCooperation(fileId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "editCooperation", "请求成功---" + respones);
                        // Only a body exactly equal to "success" yields true; "SUCCESS", an empty
                        // string or any other text yields false. Calling equals on the constant
                        // also keeps a null response from throwing.
                        if ("success".equals(respones)) {
                            getView().onExitCooperationSuccess(true);
                        } else {
                            getView().onExitCooperationSuccess(false);
                        }
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                        LogUtils.d(TAG, "exitCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
                    }
                }
            });
        } else {
            // As in the other methods, a missing model is reported with the message for status
            // code 0.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "exitCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
