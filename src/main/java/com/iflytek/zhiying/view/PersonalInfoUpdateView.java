/*
 * View callbacks for a personal-info screen: user info, cloud info, an upload URL result with file
 * name and path, and the upload status response and avatar update response as raw strings.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.home.bean.UploadFileBean;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;

public interface PersonalInfoUpdateView extends BaseView {
    void onPersonalInfoSuccess(BusinessLoginBean.UserInfoBean userInfoBean);

    void onCloudInfoSuccess(CloudInfoBean bean);

    void onUploadFileURLSuccess(String fileName, String filePath, UploadFileBean uploadFileBean);

    void onUploadStatusSuccess(String respones);

    void onUpdatePersonalAvaterSuccess(String respones);
}
