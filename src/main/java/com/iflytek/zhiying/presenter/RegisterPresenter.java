/*
 * Wraps the three account-SDK steps of sign-up: sending an SMS code, checking that code and
 * submitting the password. View updates are posted to the UI thread with
 * PictureThreadUtils.runOnUiThread. On success the handler checks, in order, for a missing view, a
 * null Response (shown as a localized string resource) and a Response that isSuccess rejects
 * (shown as its desc). Only after those checks is the data field parsed with Gson into that step's
 * bean. Failures pass the SDK's message straight to onError. Unlike the other presenters, no model
 * is used and no activity is required.
 */
package com.iflytek.zhiying.presenter;

import com.google.gson.Gson;
import com.iflytek.account.AccountAPI;
import com.iflytek.account.entity.Response;
import com.iflytek.account.util.SimpleRequestCallback;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.model.RegisterModel;
import com.iflytek.zhiying.ui.login.bean.RegisterSubmitBean;
import com.iflytek.zhiying.ui.login.bean.VerificationCodeBean;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.view.RegisterView;
import com.luck.picture.lib.thread.PictureThreadUtils;

public class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {

    private static final String TAG = RegisterPresenter.class.getSimpleName();

    /**
     * 获取验证码
     * @param ccode 国家编码
     * @param phone 手机号
     * @param expire 验证码有效时间
     * */
    public void getVerifyCode(String ccode , String phone, int expire) {
        // expire is passed to the SDK unchanged; this class applies no range check to it, to ccode
        // or to phone.
        AccountAPI.getInstance().sendMsgCodeForRegister(ccode, phone, expire, new SimpleRequestCallback() {

            @Override
            public void onSuccess(final Response msg) {
                LogUtils.d(TAG, "getVerifyCode", "onSuccess === msg = " + msg);
                // Everything that touches the view runs inside this runnable, so the view checks
                // happen on the UI thread at the moment of delivery.
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        // A null Response gets the captcha_failed_to_send_1 string resource
                        // instead of an SDK message.
                        if (msg == null) {
                            getView().onError(MyApplication.getInstance().getString(R.string.captcha_failed_to_send_1));
                            return;
                        }

                        // isSuccess is not defined in this class. When it rejects the response,
                        // the view shows getDesc() and no bean is built.
                        if (!isSuccess(msg)) {
                            getView().onError(msg.getDesc());
                            return;
                        }

                        if (getView() != null) {
                            // msg.getData() is decoded with a fresh Gson instance into
                            // VerificationCodeBean before the view sees it.
                            VerificationCodeBean bean = new Gson().fromJson(msg.getData(), VerificationCodeBean.class);
                            getView().onSuccessVerificationCodeData(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, final String msg, Throwable error) {
                LogUtils.d(TAG, "getVerifyCode", "onFailure = msg = " + msg);
                // The SDK's failure text is shown unchanged; statusCode and error are not
                // forwarded to the view.
                if (getView() != null) {
                    PictureThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onError(msg);
                        }
                    });
                }
            }

        });
    }

    /**
     * 验证码校验
     * @param phone 手机号
     * @param mcode 验证码
     * @param msgid MSGID
     * */
    public void checkVerificationCode(String phone , String mcode, String msgid) {
        // phone, mcode and msgid go to the SDK unchecked; mcode and msgid come from the caller,
        // not from state kept in this presenter.
        AccountAPI.getInstance().checkCodeForRegister(phone, mcode, msgid,new SimpleRequestCallback() {
            @Override
            public void onSuccess(final Response msg) {
                LogUtils.d(TAG, "checkVerificationCode", "onSuccess -------- msg = " + msg);
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        if (msg == null) {
                            // Here a null Response maps to the captcha_validation_failed string.
                            getView().onError(MyApplication.getInstance().getString(R.string.captcha_validation_failed));
                            return;
                        }

                        if (!isSuccess(msg)) {
                            getView().onError(msg.getDesc());
                            return;
                        }
                        // The check result reuses VerificationCodeBean, the same type that the
                        // send step returns.
                        VerificationCodeBean bean = new Gson().fromJson(msg.getData(), VerificationCodeBean.class);
                        if (getView() != null) {
                            getView().onSuccessCheckVerificationCodeData(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, final String msg, Throwable error) {
                if (getView() != null) {
                    PictureThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onError(msg);
                        }
                    });
                    // Logging happens only when a view was attached at the time of the failure.
                    LogUtils.d(TAG, "checkVerificationCode", "onFailure -------- msg = " + msg);
                }
            }
        });
    }

    /**
     * 注册账号密码提交
     * @param phone 手机号
     * @param rcode 校验结果码
     * @param publicKey 秘钥
     * @param password 密码
     * */
    public void registerSubmit(String phone , String rcode, String publicKey , String password) {
        // password and publicKey are handed to AccountAPI as received; this presenter neither
        // stores nor changes them.
        AccountAPI.getInstance().submitForRegister(phone, rcode, publicKey, password,new SimpleRequestCallback() {
            @Override
            public void onSuccess(final Response msg) {
                LogUtils.d(TAG, "registerSubmit", "onSuccess -------- msg = " + msg);
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        if (msg == null) {
                            // A null Response maps to the register_failed string.
                            getView().onError(MyApplication.getInstance().getString(R.string.register_failed));
                            return;
                        }

                        if (!isSuccess(msg)) {
                            getView().onError(msg.getDesc());
                            return;
                        }

                        // Successful data is decoded into RegisterSubmitBean for
                        // onSuccessRegisterSubmitData.
                        RegisterSubmitBean bean = new Gson().fromJson(msg.getData(), RegisterSubmitBean.class);
                        if (getView() != null) {
                            getView().onSuccessRegisterSubmitData(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, final String msg, Throwable error) {
                if (getView() != null) {
                    PictureThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onError(msg);
                        }
                    });
                    LogUtils.d(TAG, "registerSubmit", "onFailure -------- msg = " + msg);
                }
            }
        });
    }

}
