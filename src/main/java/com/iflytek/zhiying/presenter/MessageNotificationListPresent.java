/*
 * Loads a page of message notifications, marks messages read, deletes messages and fetches one
 * document's details, each as an asynchronous request through the presenter's model. Every public
 * method first drops a null activity, then takes the model from getModel and enqueues the model's
 * call with a RequestCallback built on that activity. Results and errors reach the view only if
 * getView is still non-null when the callback runs. Status codes are turned into messages by
 * StatusCodeUtils. Document details are also stored through MyApplication.mDataPreferenceProvider.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.MessageNotificationListModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.MessageNotificationBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.MessageNotificationListView;

import java.util.List;

/**
 * 类描述：消息通知列表
 */
public class MessageNotificationListPresent extends BasePresenter<MessageNotificationListModel, MessageNotificationListView> {

    /**
     * Tag passed as the first argument of every LogUtils.d call in this presenter.
     */
    private static final String TAG = MessageNotificationListPresent.class.getSimpleName();

    /**
     * 根据状态获取消息通知列表
     *
     * @param activity
     * @param readSign
     * @param page
     * @param size
     */
    public void getMessageList(Activity activity, int readSign, int page, int size) {
        // A null activity returns before any request is built, because the activity is handed to
        // RequestCallback.
        if (activity == null)
            return;
        MessageNotificationListModel model = getModel();
        if (model != null) {
            // readSign, page and size go to the model unchanged. This call passes 2 as the second
            // RequestCallback argument, while the other three methods here pass 1.
            model.getMessageList(readSign, page, size).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String response) {
                    // The callback runs after the request finishes, so the view is checked again.
                    // If it is gone, the response is neither parsed nor logged.
                    if (getView() != null) {
                        LogUtils.d(TAG, "getMessageList", "请求成功");
                        // JSONUtils.jsonString2Beans turns the response string into a list of
                        // MessageNotificationBean, which goes to the view as is.
                        List<MessageNotificationBean> msgList = JSONUtils.jsonString2Beans(response, MessageNotificationBean.class);
                        getView().onMessageNotificationList(msgList);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        // error is the status code reported by RequestCallback, and
                        // StatusCodeUtils turns it into the message the view shows.
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getMessageList", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            // Without a model no request is sent, and the view gets the message for status code 0
            // instead.
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "getMessageList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }

    /**
     * 公告、通知设置为已读
     *
     * @param activity
     * @param msgIds
     */
    public void setCommentMessageRead(Activity activity, int[] msgIds) {
        if (activity == null)
            return;
        MessageNotificationListModel model = getModel();
        // Unlike getMessageList, a null model here sends nothing to the view.
        if (model != null) {
            model.commentMessageRead(msgIds).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        // The response body is not read. The view gets back the same msgIds array
                        // that was sent.
                        getView().onCommentMessageReadSuccess(msgIds);
                        LogUtils.d(TAG, "setCommentMessageRead", "请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "setCommentMessageRead", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * 删除消息
     *
     * @param activity
     * @param msgIds
     */
    public void deleteMessages(Activity activity, int[] msgIds) {
        if (activity == null)
            return;
        MessageNotificationListModel model = getModel();
        if (model != null) {
            model.deleteMessages(msgIds).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        // As with marking read, the body is ignored and onDeleteMessageSuccess
                        // receives the ids that were sent.
                        getView().onDeleteMessageSuccess(msgIds);
                        LogUtils.d(TAG, "deleteMessages", "请求成功");
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "deleteMessages", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

    /**
     * 根据文档id获取文档信息
     */
    public void getDocumentInfo(Activity activity, String fileID) {
        if (activity == null)
            return;
        MessageNotificationListModel model = getModel();
        if (model != null) {
            model.getDocumentInfo(fileID).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getDocumentInfo", "请求成功");
                        // The response is parsed into a single DocumentBean rather than a list.
                        DocumentBean documentBean = JSONUtils.jsonString2Bean(response, DocumentBean.class);
                        getView().onDocumentInfoSuccess(documentBean);
                        // The bean is stored after the view is notified, and only while a view is
                        // attached. The key joins BaseConstans.DOCUMENT_INFO with the file ID from
                        // the response, not with the fileID argument.
                        MyApplication.mDataPreferenceProvider.setUrlDate(BaseConstans.DOCUMENT_INFO + documentBean.getFileID(),documentBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getDocumentInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "getDocumentInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }
}
