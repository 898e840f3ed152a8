/*
 * View callbacks that deliver a DocumentBean, and a download URL tagged with an int type and a
 * file ID.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;

public interface AudioPlayView extends BaseView {
    void onDocumentInfo(DocumentBean documentBean);

    void onDownloadFileUrl(int type, String fileID, String url);
}
