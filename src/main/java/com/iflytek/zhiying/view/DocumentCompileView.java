/*
 * Callbacks the document editing screen implements to receive results: the token, document info
 * and metadata, offline and storage uploads, download URLs, delete and rename, comments and the
 * complaint check. General failures come through onError, while offline upload reports its own
 * failure.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;

import java.util.HashMap;
import java.util.List;

public interface DocumentCompileView extends BaseView {
    void onTokenCuccess(String token);

    void onDocumentInfo(int type, DocumentBean bean);

    void offlineUploadSuccess(DocumentBean bean);

    void offlineUploadFailer(String error);

    void onOssUpdate(String objectID);

    void onDownloadFileUrl(int type, String objectId, String url);

    void onUpdateMetadataSuccess(int type, boolean showRole, String metadata, HashMap<String, String> roleNames);

    void onDeleteSuccess(String msg, String[] fileIds);

    void onUpdateFileNameSuccess(String fileName);

    void onCommentListSuccess(List<CommentBean> list);

    void onDeleteCommentSuccess(int type);

    void onCheckDocumentComplaintSuccess();
}
