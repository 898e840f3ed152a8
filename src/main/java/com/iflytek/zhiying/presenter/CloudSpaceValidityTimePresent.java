/*
 * Requests the cloud space validity details, which take no parameters, and passes the parsed
 * CloudSpaceValidityTimeBean to the view. A null activity ends the call silently. A null model,
 * which BasePresenter returns when offline, gives the view the code-0 error message. A failed
 * request gives the message for the callback's response code.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.CloudSpaceValidityTimeModel;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceValidityTimeBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.CloudSpaceValidityTimeView;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CloudSpaceValidityTimePresent extends BasePresenter<CloudSpaceValidityTimeModel, CloudSpaceValidityTimeView> {
    private static final String TAG = CloudSpaceValidityTimePresent.class.getSimpleName();

    /**
     * 获取详情
     */
    public void getCloudSpaceValidityTime(Activity activity) {
        if (activity == null) {
            return;
        }
        CloudSpaceValidityTimeModel model = getModel();

        if (model != null) {
            Call<ResponseBody> getCloudSpaceValidityTime = model.getCloudSpaceValidityTime();
            getCloudSpaceValidityTime.enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    // The view is held weakly and may be gone when the response arrives; the
                    // result is then dropped without being parsed.
                    if (getView() != null) {
                        LogUtils.d(TAG, "getCloudSpaceValidityTime", "请求成功");

                        CloudSpaceValidityTimeBean bean = JSONUtils.jsonString2Bean(respones, CloudSpaceValidityTimeBean.class);

                        getView().setCloudSpaceValidityTime(bean);
                    }
                }

                @Override
                public void onFailure(int responseCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(responseCode));
                        LogUtils.d(TAG, "getCloudSpaceValidityTime", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(responseCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getCloudSpaceValidityTime", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
