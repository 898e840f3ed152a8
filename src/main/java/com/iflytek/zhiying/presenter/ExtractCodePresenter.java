/*
 * Sends extract-code, share-file and invitation-verify requests through the model and reports each
 * result to the view. Every method follows one pattern. It takes the model and enqueues an
 * asynchronous call wrapped in a RequestCallback bound to the activity. On success it parses the
 * response string into a BaseExtractBean for onFileExtractSuccess; on failure it turns the int
 * status into text for onError. All three paths end in that same view callback, so the callback
 * alone does not tell the view which request produced the bean. If no model is available, no
 * request is sent and the view gets the message for status 0.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.ExtractCodeMode;
import com.iflytek.zhiying.ui.home.bean.BaseExtractBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.ExtractCodeView;

public class ExtractCodePresenter extends BasePresenter<ExtractCodeMode, ExtractCodeView> {

    private static final String TAG = "ExtractCodePresenter";

    /**
     * Forwards code, fid, flag and name unchanged to the model. A null activity returns at once,
     * so neither the view nor the log hears about the call.
     */
    public void getFileExtract(Activity activity, String code, String fid, boolean flag, String name) {
        if (activity == null) return;
        // The model is read into a local once, so the null check and the enqueue below use the
        // same instance.
        ExtractCodeMode mModel = getModel();
        if (mModel != null) {
            mModel.getFileExtract(code, fid, flag,name).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    // The view is read again when the response arrives, not captured at call time.
                    // If it is null by then, the parsed result is dropped and nothing is logged.
                    if (getView() != null) {
                        LogUtils.d(TAG, "getFileExtract", "请求成功");
                        BaseExtractBean baseExtractBean = JSONUtils.jsonString2Bean(respones, BaseExtractBean.class);
                        getView().onFileExtractSuccess(baseExtractBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getFileExtract", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            // Without a model no network call is made; the view still gets an error, worded from
            // status code 0.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getFileExtract", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Only the code comes from the caller. The fid sent is whatever
     * MyApplication.mPreferenceProvider.getMinutesFid() holds at the moment this runs.
     */
    public void getShareFile(Activity activity, String code) {
        if (activity == null) return;
        ExtractCodeMode mModel = getModel();
        if (mModel != null) {
            mModel.getShareFile(code, MyApplication.mPreferenceProvider.getMinutesFid())
                    .enqueue(new RequestCallback(activity, 1) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                LogUtils.d(TAG, "getShareFile", "请求成功");
                                BaseExtractBean baseExtractBean = JSONUtils.jsonString2Bean(respones, BaseExtractBean.class);
                                getView().onFileExtractSuccess(baseExtractBean);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "getShareFile", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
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

    @SuppressWarnings("unchecked")
    public void cooperationVerify(Activity activity, int type, String code) {
        ExtractCodeMode mModel = getModel();
        if (mModel != null) {
            mModel.invitationVerify(type, code).enqueue(new RequestCallback(activity, 1) {

                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "cooperationVerify", "请求成功");
                        BaseExtractBean baseExtractBean = JSONUtils.jsonString2Bean(respones, BaseExtractBean.class);
                        getView().onFileExtractSuccess(baseExtractBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "cooperationVerify", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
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
}
