/*
 * View callback with one no-argument signal for a successful cooperation verification.
 */
package com.iflytek.zhiying.view;

public interface EducationalPatternView extends BaseView {
    void onCooperationVerifySuccess();
}
