/*
 * View callbacks for a profile screen: user info as BusinessLoginBean.UserInfoBean, a
 * CloudInfoBean, and an UpdateVersionBean carrying version data.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;

public interface MineView extends BaseView {
    void onUserInfoSuccess(BusinessLoginBean.UserInfoBean userInfoBean);

    void onCloudInfoSuccess(CloudInfoBean bean);

    void onUpdateVersion(UpdateVersionBean versionBean);
}
