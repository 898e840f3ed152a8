/*
 * Marker interface that declares no members of its own beyond those of BaseView.
 */
package com.iflytek.zhiying.view;

public interface UpdatePwdView extends BaseView {
}
