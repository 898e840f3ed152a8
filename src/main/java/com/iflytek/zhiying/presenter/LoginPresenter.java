/*
 * Drives the login requests: sending an SMS code, checking it, signing in to the business platform
 * with a session, and fetching cloud-space capacity. The first two go through the AccountAPI
 * singleton with a SimpleRequestCallback, and their results reach the view through
 * PictureThreadUtils.runOnUiThread. The last two enqueue Retrofit calls taken from the LoginModel.
 * A successful code check hands the view a LoginBean, and businessLogin takes a session string.
 * The presenter keeps no state of its own between calls beyond the model and view it gets from
 * BasePresenter.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.iflytek.account.AccountAPI;
import com.iflytek.account.entity.Response;
import com.iflytek.account.util.SimpleRequestCallback;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.LoginModel;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.login.bean.LoginBean;
import com.iflytek.zhiying.ui.login.bean.VerificationCodeBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.LoginView;
import com.luck.picture.lib.thread.PictureThreadUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {

    private static final String TAG = "LoginPresenter";

    /**
     * 获取验证码
     * @param ccode
     * @param phone
     * @param expire
     */
    public void getVerifyCode(String ccode,String phone, int expire) {

        // The country code, phone number and expire value are forwarded unchanged to AccountAPI.
        AccountAPI.getInstance().sendMsgCodeForLogin(ccode,phone,expire, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Response msg) {
                LogUtils.d(TAG, "getVerifyCode", "onSuccess === msg = " + msg);
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked inside the posted Runnable, since it may be gone by
                        // the time the Runnable runs. The checks go in this order: with no view
                        // the Runnable ends silently. A null response shows
                        // captcha_failed_to_send_1. A response that isSuccess rejects shows its
                        // description. Only after all of these is the data parsed.
                        if (getView() == null) {
                            return;
                        }
                        if (msg == null) {
                            getView().onError(MyApplication.getInstance().getString(R.string.captcha_failed_to_send_1));
                            return;
                        }
                        if (!isSuccess(msg)) {
                            getView().onError(msg.getDesc());
                            return;
                        }
                        if(getView() != null){
                            // The response data is parsed with Gson into a VerificationCodeBean
                            // that the view receives whole.
                            VerificationCodeBean verificationCodeBean = new Gson().fromJson(msg.getData(),VerificationCodeBean.class);
                            getView().onSuccessVerificationCodeData(verificationCodeBean);
                        }

                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable error) {
                LogUtils.d(TAG, "getVerifyCode", "onFailure = statusCode = "+statusCode +"----msg = " + msg+ "---error = " + error.getLocalizedMessage());

                    // The failure text from AccountAPI is shown to the view as is, while the
                    // status code and throwable only appear in the log line above.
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
     * 校验登录验证码
     * @param phone
     * @param verifyCode
     * @param msgid
     */
    public void checkVerificationCode(String phone, String verifyCode, String msgid) {
        // The phone, the typed code and msgid are sent to AccountAPI's login check together with
        // the fixed value 1296_000.
        AccountAPI.getInstance().checkCodeForLogin(phone,verifyCode,msgid,1296_000, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Response msg) {

                LogUtils.d(TAG, "checkVerificationCode", "onSuccess -------- msg = " + msg);
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        if (msg == null) {
                            getView().onError(MyApplication.getInstance().getString(R.string.captcha_validation_failed));
                            return;
                        }
                        // A rejected check reports msg.getCode() to the view, rather than the
                        // description that getVerifyCode shows.
                        if (!isSuccess(msg)) {
                            getView().onError(msg.getCode());
                            return;
                        }
                        // Only a passing check gets here; its data becomes the LoginBean delivered
                        // through onLoginSuccessCodeData.
                        LoginBean loginBean = new Gson().fromJson(msg.getData(), LoginBean.class);
                        if(getView() != null){
                            getView().onLoginSuccessCodeData(loginBean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String msg, Throwable error) {
                if (getView() != null) {
                    PictureThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onError(msg);
                        }
                    });

                    LogUtils.d(TAG, "checkVerificationCode", "onFailure -------- msg = " + msg);
                }
            }
        });
    }

    /**
     * 业务平台登录
     * @param session
     */
    public void businessLogin(String session){
        LoginModel loginModel = getModel();
        if(loginModel != null){
            // This call uses a plain Retrofit Callback rather than RequestCallback, so the
            // business code inside the body has to be checked here by hand.
            loginModel.businessLogin(session).enqueue(new Callback<BaseBusinessBean<BusinessLoginBean>>() {
                @Override
                public void onResponse(Call<BaseBusinessBean<BusinessLoginBean>> call, retrofit2.Response<BaseBusinessBean<BusinessLoginBean>> response) {
                    // an unsuccessful HTTP response carries no body
                    if(response == null || response.body() == null){
                        if(getView() != null){
                            getView().onError(StatusCodeUtils.getStatusCodeMsg(1));
                        }
                        return;
                    }
                    // The data is read and logged as JSON before the code check, so it is logged
                    // even when the call is then reported as an error.
                    BusinessLoginBean businessLoginBean = response.body().getData();
                    LogUtils.printJson(TAG, new Gson().toJson(businessLoginBean), "businessLogin");
                    if(getView()!= null){
                        // Only a body code of 2000 counts as success and passes the
                        // BusinessLoginBean on; any other code is turned into a message by
                        // StatusCodeUtils and shown through onError.
                        if(response != null && response.body().getCode() == 2000){
                            getView().onBusinessLoginSuccess(response.body().getData());
                        }else {
                            getView().onError(StatusCodeUtils.getStatusCodeMsg(response.body().getCode()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseBusinessBean<BusinessLoginBean>> call, Throwable t) {
                    if(getView() != null){
                        // A transport failure is always reported as status code 1, the same
                        // message used for a missing body; the throwable's text goes only to the
                        // log.
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(1));
                        LogUtils.d(TAG, "businessLogin", "onFailure -------- msg = " + t.getLocalizedMessage());
                    }
                }
            });

        }else {
            if(getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "businessLogin", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }

        }
    }

    /**
     * 获取云空间容量信息
     * @param activity
     */
    public void cloudInfo(Activity activity) {
        if(activity == null){
            return;
        }
        LoginModel loginModel = getModel();
        // With no model attached this method ends without calling the view, whereas businessLogin
        // reports status code 0 in that case.
        if(loginModel != null){
            loginModel.cloudInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG, "cloudInfo ", "请求成功");
                        // The response is parsed into a single CloudInfoBean for
                        // onCloudInfoSuccess.
                        CloudInfoBean cloudInfoBean = JSONUtils.jsonString2Bean(respones, CloudInfoBean.class);
                        getView().onCloudInfoSuccess(cloudInfoBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if(getView() != null){
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "cloudInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }
    }

}
