/*
 * Sends the scan-related requests through ScanModel and hands the results to ScanView: file
 * extraction, share-code lookups and cooperation verification. Each public method gets the model
 * from BasePresenter and enqueues one request wrapped in a RequestCallback. On success it usually
 * parses the JSON body with JSONUtils into a bean and calls the matching view method. Failures
 * become a StatusCodeUtils message sent to onError. Three of the four methods also report status
 * code 0 when getModel() returns null; cooperationVerify stays silent in that case.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.ScanModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.BaseExtractBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.ScanView;

public class ScanPresenter extends BasePresenter<ScanModel, ScanView> {
    /**
     * Used as the first argument of every LogUtils.d call in this class, so all of its log lines
     * share one tag.
     */
    private static final String TAG = "ScanPresenter";

    /**
     * 文件抽取
     * @param activity
     */
    public void getFileExtract(Activity activity, String url, String type, String minutesID, String objectID, String fileId) {
        // A null activity ends the method before any request is made, because the activity is
        // handed to RequestCallback.
        if (activity == null) {
            return;
        }

        ScanModel model = getModel();
        if (model != null) {
            // All five arguments go to the model unchanged. The result reaches the view only
            // through this callback, never as a return value of getFileExtract.
            model.getFileExtract(url, type, minutesID, objectID, fileId).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    // getView() is checked again when the response arrives because it can return
                    // null by then. Without the check this line would throw a
                    // NullPointerException.
                    if (getView() != null) {
                        LogUtils.d(TAG, "getFileExtract", "请求成功");
                        // The whole response body is parsed as a single BaseExtractBean, and the
                        // view receives whatever JSONUtils returns.
                        BaseExtractBean baseExtractBean = JSONUtils.jsonString2Bean(respones, BaseExtractBean.class);
                        getView().onFileExtractSuccess(baseExtractBean);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    // The numeric status code is turned into a message once for the view and again
                    // for the log line.
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getFileExtract", "请求失败-------" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            // With no model no request is sent, so status code 0 is reported instead. The view
            // still gets exactly one onError callback for this call.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getFileExtract", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    public void getShareFile(Activity activity, String shareCode) {
        if (activity == null) {
            return;
        }

        ScanModel model = getModel();
        if (model != null) {
            // Along with the share code, the model gets the minutes fid stored in the
            // application's preference provider, read at the moment of the call.
            model.getShareFile(shareCode, MyApplication.mPreferenceProvider.getMinutesFid()).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getShareFile", "请求成功");
                        BaseExtractBean baseExtractBean = JSONUtils.jsonString2Bean(respones, BaseExtractBean.class);
                        // shareCode is passed back with the parsed bean so the view can tell which
                        // code this result belongs to.
                        getView().onShareFileSuccess(shareCode, baseExtractBean);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getShareFile", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareFile", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 通过分享码获取信息
     * @param activity
     * @param shareCode
     */
    public void getShareFileInfo(Activity activity, String shareCode) {
        if (activity == null) {
            return;
        }

        ScanModel model = getModel();
        if (model != null) {
            // Only the share code is sent here; the stored minutes fid used by getShareFile is not
            // included.
            model.getShareFileInfo(shareCode).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {

                        LogUtils.d(TAG, "getShareFileInfo", "请求成功");
                        // The body of this response is parsed as a DocumentBean, not a
                        // BaseExtractBean as in the two methods above.
                        DocumentBean documentBean = JSONUtils.jsonString2Bean(respones, DocumentBean.class);

                        getView().onDocumentInfo(shareCode, documentBean);
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "getShareFileInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getShareFileInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 协同文档校验
     * @param activity
     * @param minutesID
     */
    public void cooperationVerify(Activity activity, int permission, String minutesID) {
        ScanModel model = getModel();
        if (model != null) {
            // permission and minutesID go straight to the model's invitationVerify. The activity
            // is passed to RequestCallback without the null check that the other methods make.
            model.invitationVerify(permission, minutesID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {

                        LogUtils.d(TAG, "cooperationVerify", "请求成功");
                        // The response body is ignored; success only notifies the view, with no
                        // data.
                        getView().onCooperationVerifySuccess();
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(statusCode));
                        LogUtils.d(TAG, "cooperationVerify", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(statusCode));
                    }
                }
            });

        }
    }
}
