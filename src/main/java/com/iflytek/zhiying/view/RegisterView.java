/*
 * View callbacks for registration: a VerificationCodeBean after a code is requested, another after
 * it is checked, and a RegisterSubmitBean after submission.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.login.bean.RegisterSubmitBean;
import com.iflytek.zhiying.ui.login.bean.VerificationCodeBean;

public interface RegisterView extends BaseView {
    void onSuccessVerificationCodeData(VerificationCodeBean verificationCodeBean);

    void onSuccessCheckVerificationCodeData(VerificationCodeBean data);

    void onSuccessRegisterSubmitData(RegisterSubmitBean registerSubmitBean);
}
