/*
 * Callbacks a document list screen implements for the results of list loading, collecting,
 * deleting, download and share links, renaming, cooperation editing and exit, folder child
 * metadata and share details. Share failures have their own callback apart from the inherited
 * onError.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;

import java.util.List;

public interface DocumentView extends BaseView {
    void onDocumentList(List<DocumentBean> beanList);

    void onCollectSuccess(int state, String fid, String msq);

    void onDeleteSuccess(String msg, String[] fids);

    void onDownloadFileUrl(String href, String fileName);

    void onShareURL(int type, String url);

    void onShareError(String msg);

    void onUpdateFileNameSuccess(String name);

    void onEditCooperationSuccess();

    void onExitCooperationSuccess(boolean isSuccess);

    void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl);

    void onShareInfoSuccess(String fid, ShareDetailsBean bean);
}
