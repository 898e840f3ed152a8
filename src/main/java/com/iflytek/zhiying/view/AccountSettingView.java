/*
 * View callback contract that adds one no-argument logout-success notification to BaseView.
 */
package com.iflytek.zhiying.view;

public interface AccountSettingView extends BaseView {
    void onLogoutSuccess();
}
