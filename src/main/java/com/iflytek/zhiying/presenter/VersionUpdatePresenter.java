/*
 * Asks the server whether a newer app build exists, sending the app name and version name read
 * from the application instance. When the server answers with code 0, it hands the parsed
 * UpdateVersionBean to the VersionUpdateView. It enqueues a plain retrofit Callback rather than a
 * RequestCallback, so it needs no Activity and checks the HTTP status itself.
 */
package com.iflytek.zhiying.presenter;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.model.VersionUpdateModel;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.VersionUpdateView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 检查更新
 */
public class VersionUpdatePresenter extends BasePresenter<VersionUpdateModel, VersionUpdateView> {

    private static final String TAG = VersionUpdatePresenter.class.getSimpleName();

    public void checkVersion() {
        if (getModel() != null) {
            getModel().checkVersion(AppUtils.getAppName(MyApplication.getInstance()), AppUtils.getVerName(MyApplication.getInstance())).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "checkVersion", "请求成功 - " + response.toString());
                        // Only HTTP 200 is parsed; any other status ends here, and the view hears
                        // nothing.
                        if (response.code() == 200) {
                            LogUtils.printJson(TAG, response.body().toString(), "");
                            UpdateVersionBean resultData = JSONUtils.jsonString2Bean(response.body().toString(), UpdateVersionBean.class);
                            // A 200 can still carry a failure. Only body code 0 reaches the view;
                            // any other code is just logged with the server message.
                            if(resultData.getCode() == 0) {
                                getView().onUpdateVersion(resultData);
                            }else {
                                LogUtils.d(TAG, "checkVersion", "=======code==" + resultData.getCode() + "======message===" + resultData.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (getView() != null) {
                        // Every transport failure is reported as status code 0, and the Throwable
                        // is neither logged nor passed on.
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                        LogUtils.d(TAG, "checkVersion", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "checkVersion", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
