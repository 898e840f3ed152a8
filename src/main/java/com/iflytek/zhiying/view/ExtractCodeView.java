/*
 * View callback that is handed a BaseExtractBean once an extract request succeeds.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.home.bean.BaseExtractBean;

public interface ExtractCodeView extends BaseView {
    void onFileExtractSuccess(BaseExtractBean baseExtractBean);
}
