/*
 * View callbacks that deliver personal user info, and the raw response string returned by an
 * update.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;

public interface NickNameUpdateView extends BaseView {
    void onPersonalInfoSuccess(BusinessLoginBean.UserInfoBean userInfoBean);

    void onUpdatePersonalInfoSuccess(String respones);
}
