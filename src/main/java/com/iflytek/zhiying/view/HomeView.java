/*
 * Callbacks the home screen implements for its three lists (my documents, cooperation, cloud
 * files) and for actions on their items: collect, delete, download, share, rename, leaving
 * cooperation, folder metadata and share details, plus the unread message count. List loads fail
 * through onHomeListError, which carries an int type with the message, and sharing has its own
 * error callback.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;

import java.util.List;

public interface HomeView extends BaseView {
    void onMyDocumentList(List<DocumentBean> bean);

    void onHomeListError(int type, String error);

    void onCooperationList(List<DocumentBean> bean);

    void onCloudFileList(List<DocumentBean> bean);

    void onCollectSuccess(int position, String fileID);

    void onDeleteSuccess(String operation, String[] fids);

    void onDownloadFileUrl(String operation, String url);

    void onShareURL(int position, String url);

    void onShareError(String url);

    void onUpdateFileNameSuccess(String fileName);

    void onExitCooperationSuccess(boolean isSuccess);

    void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl);

    void onMessageNotificationCount(int count);

    void onShareInfoSuccess(String fid, ShareDetailsBean bean);
}
