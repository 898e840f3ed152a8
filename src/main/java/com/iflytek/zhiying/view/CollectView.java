/*
 * View callbacks for a DocumentBean list, and for the results of collection toggling, deletion,
 * renaming and download-URL lookup, each reported with its identifying strings.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;

import java.util.List;

public interface CollectView extends BaseView {
    void onCollectionSuccess(List<DocumentBean> collectBean);

    void onCollectSuccess(int isCollection, String fid);

    void onDeleteSuccess(String msg);

    void onUpdateFileNameSuccess(String fileName);

    void onDownloadFileUrl(String objectId, String msg);
}
