/*
 * View callbacks for search: results paired with the keywords that produced them, deletion,
 * document info, a download URL by id, a share URL by type, and renaming.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.SearchBean;

import java.util.List;

public interface SearchView extends BaseView {
    void onSuccess(String keyWords, List<SearchBean> baseBean);

    void onDeleteSuccess(String str);

    void onDocumentInfo(DocumentBean model);

    void onDownloadFileUrl(String id, String url);

    void onShareURL(int type, String url);

    void onUpdateFileNameSuccess(String name);
}
