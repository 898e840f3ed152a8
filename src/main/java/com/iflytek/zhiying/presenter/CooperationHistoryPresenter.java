/*
 * Fetches a document's cooperation history and resolves download URLs for entries in it. The
 * history call is enqueued asynchronously like the other presenters. The download-URL call is run
 * synchronously on a thread from ThreadUtils' shared pool, and its response is handed by hand to a
 * RequestCallback's onResponse so the usual success and failure split still applies. Every view
 * update from that path is posted back through activity.runOnUiThread.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.CooperationHistoryModel;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.ThreadUtils;
import com.iflytek.zhiying.view.CooperationHistoryView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class CooperationHistoryPresenter extends BasePresenter<CooperationHistoryModel, CooperationHistoryView> {
    final static String TAG = CooperationHistoryPresenter.class.getSimpleName();

    /**
     * Unlike getDownloadFileUrl, there is no null check on activity here; it goes straight into
     * RequestCallback, and the boxed current is forwarded as given.
     */
    public void getCooperationHistoryList(Activity activity, String fileId, Long current) {
        CooperationHistoryModel cooperationHistoryModel = getModel();
        if (cooperationHistoryModel != null) {
            cooperationHistoryModel.getDocumentHistory(fileId, current).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCooperationHistoryList", "请求成功---");
                        getView().onHistorySuccess(respones);
                    }
                }

                @Override
                public void onFailure(int errcode) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCooperationHistoryList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                LogUtils.d(TAG, "getCooperationHistoryList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * 获取文档下载地址
     *
     * @param activity
     * @param key
     * @param fileId   文档ID
     * @param objectId 对象ID
     */
    public void getDownloadFileUrl(Activity activity, final String key, String fileId, final String objectId) {
        if (activity == null) {
            return;
        }
        CooperationHistoryModel collectModel = getModel();
        // When the model is null this method does nothing at all: no request, no onError, unlike
        // getCooperationHistoryList.
        if (collectModel != null) {
            // The Call is created on the caller's thread but only executed later on the pool
            // thread.
            Call call = collectModel.getDownloadUrl(fileId, objectId);
            ThreadUtils.getInstance().getThreadPool().execute(() -> {
                Response response = null;
                try {
                    // execute() blocks the worker thread until the server answers; an IOException
                    // jumps to the catch below and skips the callback entirely.
                    response = call.execute();
                    // The RequestCallback is never enqueued; calling its onResponse directly with
                    // the synchronous response reuses its handling to pick onSuccess or onFailure.
                    new RequestCallback(activity, 1) {
                        @Override
                        public void onSuccess(String respones) {
                            // The callback is reached from the pool-thread path, so the view is
                            // touched only inside runOnUiThread, and getView() is checked when the
                            // runnable runs rather than earlier.
                            activity.runOnUiThread(() -> {
                                LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");
                                if (getView() != null) {
                                    // Both key and objectId are echoed back so the view can tie
                                    // the URL to the request that produced it.
                                    getView().onDownloadFileUrl(key, objectId, respones);
                                }
                            });

                        }

                        @Override
                        public void onFailure(int errcode) {
                            activity.runOnUiThread(() -> {
                                if (getView() != null) {
                                    getView().onError(StatusCodeUtils.getStatusCodeMsg(errcode));
                                }
                                LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(errcode));
                            });
                        }
                    }.onResponse(call, response);
                } catch (IOException e) {
                    // A network IOException is reported as status code 0 on the UI thread, the
                    // same message used elsewhere when no model exists.
                    e.printStackTrace();
                    activity.runOnUiThread(() -> {
                        if (getView() != null) {
                            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                        }
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
                    });
                }

            });
        }
    }
}
