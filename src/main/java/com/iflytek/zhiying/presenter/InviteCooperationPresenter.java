/*
 * Manages who works on a document: it loads recent collaborators, changes a collaborator, creates
 * an invitation and resets a link. Each method enqueues one request on the InviteCooperationModel
 * and sends the result to the InviteCooperationView. Every callback checks getView() before
 * touching the view, and a null model is reported with status code 0 through onError.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.InviteCooperationModel;
import com.iflytek.zhiying.ui.document.bean.CooperationListBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.InviteCooperationView;

import java.util.List;

public class InviteCooperationPresenter extends BasePresenter<InviteCooperationModel, InviteCooperationView> {

    private final static String TAG = InviteCooperationPresenter.class.getSimpleName();

    /**
     * @desc 获取最近协作列表
     */
    public void getRecentlyCooperationList(Activity ac, int currentPage, int pageSize, String fileId) {
        InviteCooperationModel model = getModel();
        if (model != null) {
            // The body is parsed as a JSON array of CooperationListBean and handed straight to the
            // view. Unlike the home lists, nothing is cached. currentPage, pageSize and fileId go
            // to the model unchanged.
            model.getRecentlyCooperationList(currentPage, pageSize, fileId).enqueue(new RequestCallback(ac, 2) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getRecentlyCooperationList", "成功---" + response);
                        List<CooperationListBean> cooperationList = JSONUtils.jsonString2Beans(response, CooperationListBean.class);
                        getView().onCooperationListSuccess(cooperationList);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "getRecentlyCooperationList", "失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getRecentlyCooperationList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }



    /**
     * @desc 修改协作接口
     */
    public void editCooperation(Activity ac, String fileID, String opUserId, String operation, String role) {
        InviteCooperationModel model = getModel();
        if (model != null) {
            model.editCooperation(fileID, opUserId, operation, role).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "editCooperation", "成功---" + response);

                        // The response body is only logged. The view is told that the edit
                        // succeeded but receives no data from the server.
                        getView().onEditCooperationSuccess();
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // Request failures go to onEditCooperationFailed, but a missing model below
                    // still goes to onError, so the view has to handle both for this one action.
                    if (getView() != null) {
                        getView().onEditCooperationFailed(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "editCooperation", "失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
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
     * @desc 邀请文档协作，邀请浏览链接
     */
    public void invitationCooperation(Activity ac, final int type, String fileId, String role, String password) {
        InviteCooperationModel model = getModel();
        if (model != null) {
            // The second argument is fixed at -1 for every invitation. type is not sent; it is
            // only echoed to onInvitationCooperation along with the raw response body.
            model.invitationCooperation(fileId, -1, role, password).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    // This log line runs before the view check, so it is written even when no view
                    // is attached.
                    LogUtils.d(TAG, "invitationCooperation", "成功---" + response);
                    if (getView() != null) {
                        getView().onInvitationCooperation(type, response);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "invitationCooperation", "失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "invitationCooperation", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * @desc 链接重置接口
     */
    public void resetLink(Activity ac, String code, String role) {
        InviteCooperationModel model = getModel();
        if (model != null) {
            // code and role go straight to the model; nothing here checks them for null or empty
            // values.
            model.resetLink(code, role).enqueue(new RequestCallback(ac, 1) {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d(TAG, "resetLink", "成功---" + response);
                    if (getView() != null) {
                        // A reset reports through the same callback as invitationCooperation with
                        // type fixed at 4. The view cannot tell a reset from an invitation whose
                        // caller passed type 4.
                        getView().onInvitationCooperation(4, response);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errorCode));
                        LogUtils.d(TAG, "resetLink", "失败---" + StatusCodeUtils.getStatusCodeMsg(errorCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "resetLink", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
