/*
 * Receives the version-check result; failures come through the inherited onError.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;

public interface VersionUpdateView extends BaseView {
    void onUpdateVersion(UpdateVersionBean updateVersionBean);
}
