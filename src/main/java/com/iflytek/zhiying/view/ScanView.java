/*
 * View callbacks for scan results: extract data, a share-file outcome and document info (both tied
 * to a share code), and cooperation verification.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.BaseExtractBean;

public interface ScanView extends BaseView {
    void onFileExtractSuccess(BaseExtractBean baseBean);

    void onShareFileSuccess(String shareCode, BaseExtractBean baseBean);

    void onDocumentInfo(String shareCode, DocumentBean baseBean);

    void onCooperationVerifySuccess();
}
