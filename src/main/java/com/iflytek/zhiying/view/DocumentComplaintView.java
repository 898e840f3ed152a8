/*
 * View callbacks made up of two no-argument success signals plus delivery of a DocumentBean.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;

public interface DocumentComplaintView extends BaseView {
    void onDocumentComplaintSuccess();

    void onCheckDocumentComplaintSuccess();

    void onDocumentInfo(DocumentBean documentBean);
}
