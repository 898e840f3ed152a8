/*
 * View callbacks for extract results: one DocumentBean, a DocumentBean list, collection and
 * deletion outcomes with their ids and messages, a share URL tagged by type, and folder child
 * metadata.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;

import java.util.List;

public interface ExtractResultView extends BaseView {
    void onDocumentInfo(DocumentBean documentBean);

    void onDocumentList(List<DocumentBean> list);

    void onCollectSuccess(int type, String fid, String msg);

    void onDeleteSuccess(String msg, String[] fids);

    void onShareURL(int type, String url);

    void onFolderChildMetadata(DocumentMetadataBean bean);
}
