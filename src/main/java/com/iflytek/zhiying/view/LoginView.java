/*
 * View callbacks for the login flow, each delivered on success: a VerificationCodeBean from a code
 * request, a LoginBean, a BusinessLoginBean and a CloudInfoBean.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.login.bean.LoginBean;
import com.iflytek.zhiying.ui.login.bean.VerificationCodeBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;

public interface LoginView extends BaseView {
    void onSuccessVerificationCodeData(VerificationCodeBean baseBean);

    void onLoginSuccessCodeData(LoginBean loginBean);

    void onBusinessLoginSuccess(BusinessLoginBean loginBean);

    void onCloudInfoSuccess(CloudInfoBean bean);
}
