/*
 * Runs the requests behind the personal page: user info, services already opened, and a check for
 * a newer app version. User info and cloud info go through RequestCallback, which reduces a result
 * to a body string or a status code. The version check uses a plain Retrofit Callback and reads
 * the HTTP status and body code itself. User info is also stored through mDataPreferenceProvider
 * under BaseConstans.USER_PERSONAL. Each callback rechecks getView before touching the view.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.MineModel;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.MineView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    我的
 */
public class MinePresenter extends BasePresenter<MineModel, MineView> {
    private static final String TAG = MinePresenter.class.getSimpleName();

    /*
       查询用户信息
     */
    public void queryUserInfo(Activity activity) {
        // No null check on activity is made here, unlike the other methods; the activity goes
        // straight to RequestCallback.
        MineModel model = getModel();
        if (model != null) {
            model.userInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    // Success is logged even when no view is attached. The parsing and storing
                    // below happen only while one is.
                    LogUtils.d(TAG, "queryUserInfo ", "请求成功");
                    if (getView() != null) {
                        BusinessLoginBean.UserInfoBean userInfo = JSONUtils.jsonString2Bean(response, BusinessLoginBean.UserInfoBean.class);
                        getView().onUserInfoSuccess(userInfo);
                        // The parsed UserInfoBean is stored after the view has it, always under
                        // the same key, so each success replaces the previous entry.
                        MyApplication.mDataPreferenceProvider.setUrlDate(BaseConstans.USER_PERSONAL,userInfo);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "queryUserInfo", "请求失败----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "queryUserInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }

    /*
      查询已开通服务
    */
    public void cloudInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        MineModel model = getModel();
        if (model != null) {
            model.cloudInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "cloudInfo ", "请求成功");
                        // The body is mapped to CloudInfoBean and passed on with no further
                        // checks.
                        CloudInfoBean cloudInfoBean = JSONUtils.jsonString2Bean(response, CloudInfoBean.class);
                        getView().onCloudInfoSuccess(cloudInfoBean);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "cloudInfo", "请求失败----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "cloudInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }

    /**
     * 检查版本更新
     *
     * @param activity
     */
    public void checkVersion(Activity activity) {
        if (activity == null) {
            return;
        }
        MineModel model = getModel();
        if (model != null) {
            // The app name and version name of the MyApplication instance are the request
            // parameters. A raw Callback<String> means HTTP status handling happens here rather
            // than in RequestCallback.
            model.checkVersion(AppUtils.getAppName(MyApplication.getInstance()), AppUtils.getVerName(MyApplication.getInstance())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "checkVersion", "请求成功 - " + response.toString());
                        // Only HTTP 200 is handled; any other status returns with just the log
                        // line above, and the view is not told.
                        if (response.code() == 200) {
                            LogUtils.printJson(TAG, response.body().toString(), "");
                            UpdateVersionBean updateVersionBean = JSONUtils.jsonString2Bean(response.body().toString(), UpdateVersionBean.class);
                            // A body code of 0 sends the bean to onUpdateVersion. Any other code
                            // is only logged with its message, so the view hears nothing.
                            if (updateVersionBean.getCode() == 0) {
                                getView().onUpdateVersion(updateVersionBean);
                            } else {
                                LogUtils.d(TAG, "checkVersion", "=======code==" + updateVersionBean.getCode() + "======message===" + updateVersionBean.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (getView() != null) {
                        // A transport failure shows a toast with the string resource code_0000
                        // instead of calling onError. This too happens only while a view is
                        // attached.
                        ToastUtils.show(activity, activity.getResources().getString(R.string.code_0000));
                        LogUtils.d(TAG, "checkVersion", "请求失败---" + t.getLocalizedMessage());
                    }
                }
            });
        } else if (getView() != null) {
            // A missing model reports the status-code-0 message through onError, unlike the toast
            // used for request failures.
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "checkVersion", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }
}
