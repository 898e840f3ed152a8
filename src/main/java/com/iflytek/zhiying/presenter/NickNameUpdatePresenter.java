/*
 * Reads the user's personal info and sends a new nickname, forwarding each outcome to the view.
 * Both methods drop a null activity and report the status-code-0 message when getModel returns
 * null. Callback results reach the view only while getView is non-null.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.NickNameUpdateModel;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.NickNameUpdateView;

public class NickNameUpdatePresenter extends BasePresenter<NickNameUpdateModel, NickNameUpdateView> {

    private static final String TAG = NickNameUpdatePresenter.class.getSimpleName();

    /**
     * 获取个人信息
     */
    public void getPersonalInfo(Activity activity) {
        // The activity is needed to construct RequestCallback, so a null one ends the call
        // silently.
        if (activity == null)
            return;
        NickNameUpdateModel model = getModel();
        if (model != null) {
            model.queryPersonalInfo().enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    // The success log is written before the view check, so it appears even when
                    // the result is dropped.
                    LogUtils.d(TAG, "getPersonalInfo ", "请求成功");
                    if (getView() != null) {
                        // The body is parsed into BusinessLoginBean.UserInfoBean and given to the
                        // view. It is not stored, unlike the user info loaded in MinePresenter.
                        BusinessLoginBean.UserInfoBean userInfo = JSONUtils.jsonString2Bean(response, BusinessLoginBean.UserInfoBean.class);
                        getView().onPersonalInfoSuccess(userInfo);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getPersonalInfo", "请求失败----" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "getPersonalInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }

    /**
     * 完善个人信息
     *
     * @param activity
     * @param nickName
     */
    public void updatePersonalInfo(Activity activity, String nickName) {
        if (activity == null)
            return;
        NickNameUpdateModel model = getModel();
        if (model != null) {
            // nickName is passed to the model exactly as given; nothing here checks it for null or
            // emptiness.
            model.updatePersonalInfo(nickName).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "updatePersonalInfo", "请求成功");
                        // The raw response string is handed to the view without parsing.
                        getView().onUpdatePersonalInfoSuccess(response);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "updatePersonalInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "updatePersonalInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }
}
