/*
 * View callback that is handed a list of DocumentBean entries, extending BaseView.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;

import java.util.List;

public interface DocumentTypeView extends BaseView {
    void onDocumentList(List<DocumentBean> baseBean);
}
