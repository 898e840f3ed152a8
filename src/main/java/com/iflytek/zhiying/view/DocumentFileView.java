/*
 * View callbacks for a document-list screen: the list itself, then the results of collecting,
 * deleting by a fid array, joining a collaboration and renaming; sharing results as a URL, an
 * error or share details; folder child metadata keyed by list position; and single-document info.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;

import java.util.List;

public interface DocumentFileView extends BaseView {
    void onDocumentList(List<DocumentBean> modelList);

    void onCollectSuccess(int type, String documentFid, String msg);

    void onDeleteSuccess(String msg, String[] fids);

    void onJoinCollaborationSuccess(String msg);

    void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl);

    void onUpdateFileNameSuccess(String msg);

    void onShareURL(int position, String url);

    void onShareError(String msg);

    void onDocumentInfo(DocumentBean documentBean);

    void onShareInfoSuccess(String documentFid, ShareDetailsBean bean);
}
