/*
 * Callbacks a user's file list screen implements for loading, collecting, deleting, downloading,
 * sharing and renaming; errors come through the inherited onError.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;

import java.util.List;

public interface UserFileView extends BaseView {
    void onDocumentList(List<DocumentBean> beanList);

    void onCollectSuccess(int type, String fid, String msg);

    void onDeleteSuccess(String msg, String[] fids);

    void onDownloadFileUrl(String objectId, String msg);

    void onShareURL(int type, String msg);

    void onUpdateFileNameSuccess(String fileName);
}
