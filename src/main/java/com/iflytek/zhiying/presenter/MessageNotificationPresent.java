/*
 * Asks the server for the unread message count and hands the parsed number to the view, or an
 * error message on failure. The view is checked for null again when the callback runs.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.MessageNotificationModel;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.MessageNotificationView;

/*
    消息通知
 */
public class MessageNotificationPresent extends BasePresenter<MessageNotificationModel, MessageNotificationView> {
    private static final String TAG = MessageNotificationPresent.class.getSimpleName();

    /*
       获取消息数量
    */
    public void getMessageUnreadCount(Activity activity) {
        // Without an activity there is nothing to build the RequestCallback from, so the method
        // returns.
        if (activity == null) {
            return;
        }
        MessageNotificationModel model = getModel();
        if (model != null) {
            model.getMessageUnreadCount().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getMessageUnreadCount", "请求成功");
                        // The body is read as plain decimal text by Integer.valueOf; for example
                        // "5" becomes 5.
                        getView().onMessageNotificationCount(Integer.valueOf(response));
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getMessageUnreadCount", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            // When getModel returns null, the view receives the message for status code 0.
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "getMessageUnreadCount", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }
}
