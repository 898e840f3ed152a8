/*
 * Fetches data for an audio file screen: the document's details and a download URL for it. Each
 * method returns early on a null activity, then asks BasePresenter for a model. A null model
 * (offline) yields the error message for code 0; otherwise the method enqueues the request and
 * routes the outcome to the view. Document details are also stored in MyApplication's preference
 * provider after the view gets them. The download URL is passed on as the raw response string.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.AudioPlayModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.AudioPlayView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AudioPlayPresenter extends BasePresenter<AudioPlayModel, AudioPlayView> {
    private static final String TAG = AudioPlayPresenter.class.getSimpleName();

    /**
     * 获取文件信息
     */
    public void getDocumentInfo(Activity activity, final String fileid) {
        if (activity == null) {
            return;
        }
        AudioPlayModel model = getModel();

        if (model != null) {
            Call<ResponseBody> getDocumentInfo = model.getDocumentInfo(fileid);

            getDocumentInfo.enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");

                        DocumentBean document = JSONUtils.jsonString2Bean(respones, DocumentBean.class);

                        getView().onDocumentInfo(document);

                        // Stored under DOCUMENT_INFO joined with the file ID from the response;
                        // for example, fileID "f1" gives the key DOCUMENT_INFO + "f1". This runs
                        // only while the view is alive, so a result that arrives after the view is
                        // gone is neither shown nor cached.
                        MyApplication.mDataPreferenceProvider.setUrlDate(BaseConstans.DOCUMENT_INFO + document.getFileID(), document);
                    }
                }

                @Override
                public void onFailure(int responseCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(responseCode));
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(responseCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDocumentInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * type 1:播放  2：下载 3: 分享
     */
    public void getDownloadFileUrl(Activity activity, final int type, String fileId, final String objectId) {
        if (activity == null) {
            return;
        }
        AudioPlayModel model = getModel();

        if (model != null) {

            // type and objectId are captured as final and echoed back with the response, so the
            // view can match each URL to the play, download or share action that asked for it.
            Call<ResponseBody> getDownloadFileUrlCall = model.getDownloadUrl(fileId, objectId);
            getDownloadFileUrlCall.enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求成功");

                        getView().onDownloadFileUrl(type, objectId, respones);
                    }
                }

                @Override
                public void onFailure(int responseCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(responseCode));
                        LogUtils.d(TAG, "getDownloadFileUrl", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(responseCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getDownloadFileUrl", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
