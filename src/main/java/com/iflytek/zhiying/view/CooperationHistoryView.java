/*
 * View callbacks that pass history data and a download URL as plain strings.
 */
package com.iflytek.zhiying.view;

public interface CooperationHistoryView extends BaseView {
    void onHistorySuccess(String data);

    void onDownloadFileUrl(String key, String tag, String data);
}
