/*
 * Sends the logout request and turns its outcome into one of two view callbacks, onLogoutSuccess
 * or onError. The request runs asynchronously through Retrofit. The callback reads the raw body
 * itself, parses it into a BaseResponseBean and decides by its code. Every failure path ends in
 * onError with a message from StatusCodeUtils, whether the model is missing, the network call
 * fails or the body is unreadable. Nothing reaches the view once getView() returns null.
 */
package com.iflytek.zhiying.presenter;

import com.iflytek.zhiying.bean.response.BaseResponseBean;
import com.iflytek.zhiying.model.AccountSettingModel;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.AccountSettingView;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSettingPresenter extends BasePresenter<AccountSettingModel, AccountSettingView> {
    private static final String TAG = AccountSettingPresenter.class.getSimpleName();

    public void logout() {
        // Null when the device has no network (see BasePresenter), which sends control to the else
        // branch at the end.
        AccountSettingModel model = getModel();

        if (model != null) {
            model.logout().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        LogUtils.d(TAG, "logout", "请求成功");

                        if (getView() != null) {
                            ResponseBody body = response.body();
                            // Retrofit leaves body() null for non-2xx responses, so an HTTP error
                            // is reported with the message for code 1.
                            if (body == null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(1));
                                LogUtils.d(TAG, "logout", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(1));
                                return;
                            }
                            // string() reads the whole body and may throw IOException, which the
                            // catch below handles; the body can be read only once.
                            String data = body.string();
                            LogUtils.printJson(TAG, data, "");
                            BaseResponseBean bean = JSONUtils.jsonString2Bean(data, BaseResponseBean.class);
                            // Any of these three codes counts as logged out; for example, a
                            // response with code 4031 still calls onLogoutSuccess. Every other
                            // code is shown as an error message.
                            if (bean.getCode() == 2000 || bean.getCode() == 4032 || bean.getCode() == 4031) {
                                getView().onLogoutSuccess();
                            } else {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(bean.getCode()));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().onError(StatusCodeUtils.getStatusCodeMsg(1));
                            LogUtils.d(TAG, "logout", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(1));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                        LogUtils.d(TAG, "logout", "请求失败-----" + StatusCodeUtils.getStatusCodeMsg(0));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "logout", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
