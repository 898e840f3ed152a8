/*
 * Files a complaint against a document, checks its complaint state, and loads the document's info
 * for that screen. Each method returns without a callback when the activity is null. Otherwise it
 * takes the model and queues a RequestCallback. Success is forwarded to the matching view method,
 * and a failure code reaches onError as a status message, with getView() checked again inside each
 * callback.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.DocumentComplaintModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.DocumentComplaintView;

public class DocumentComplaintPresenter extends BasePresenter<DocumentComplaintModel, DocumentComplaintView> {

    /**
     * Log tag for this presenter's LogUtils.d calls.
     */
    public static final String TAG = DocumentComplaintPresenter.class.getSimpleName();

    /**
     * Sends the complaint text msg for document fid. Success carries no data. When getModel()
     * returns null, nothing is sent and the view gets no callback, while the other two methods
     * report the status-0 message in that case.
     */
    public void documentComplaint(Activity activity, final String fid, final String msg) {
        if (activity == null)
            return;
        DocumentComplaintModel model = getModel();
        if (model != null) {
            model.documentComplaint(fid, msg).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "documentComplaint", "请求成功");
                        getView().onDocumentComplaintSuccess();
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "documentComplaint", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * The response body is thrown away; the view only hears that the check succeeded, or gets the
     * mapped error message.
     */
    public void checkDocumentComplaint(Activity activity, String fid) {
        if (activity == null)
            return;
        DocumentComplaintModel model = getModel();
        if (model != null) {
            model.checkDocumentComplaint(fid).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "checkDocumentComplaint", "请求成功");
                        getView().onCheckDocumentComplaintSuccess();
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "checkDocumentComplaint", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            // Without a model, the view still gets an answer: the status-0 message.
            if (getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"checkDocumentComplaint","请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Parses the response into a DocumentBean for onDocumentInfo. Unlike the editor presenter's
     * version, it takes no type tag and does not cache the bean in preferences.
     */
    public void getDocumentInfo(Activity activity, String fid) {
        if (activity == null)
            return;
        DocumentComplaintModel model = getModel();
        if (model != null) {
            model.getDocumentInfo(fid).enqueue(new RequestCallback(activity,1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG,"getDocumentInfo","请求成功");
                        DocumentBean bean = JSONUtils.jsonString2Bean(respones,DocumentBean.class);
                        getView().onDocumentInfo(bean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG,"getDocumentInfo","请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG,"getDocumentInfo","请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
