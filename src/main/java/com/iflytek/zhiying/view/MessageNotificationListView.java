/*
 * View callbacks that deliver MessageNotificationBean entries, the message id arrays that were
 * marked read or deleted, and a DocumentBean for document info.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.MessageNotificationBean;

import java.util.List;

public interface MessageNotificationListView extends BaseView {
    void onMessageNotificationList(List<MessageNotificationBean> messageNotificationBeanList);

    void onCommentMessageReadSuccess(int[] msgIds);

    void onDeleteMessageSuccess(int[] msgIds);

    void onDocumentInfoSuccess(DocumentBean documentBean);
}
