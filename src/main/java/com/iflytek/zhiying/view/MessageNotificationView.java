/*
 * View callback that is handed a single int count of message notifications.
 */
package com.iflytek.zhiying.view;

public interface MessageNotificationView extends BaseView {
    void onMessageNotificationCount(int count);
}
