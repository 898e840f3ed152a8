/*
 * Resolves a screen-cast code to a receiver IP and port through IPProvider, running the request on
 * the io scheduler and handling the reply on the main thread. A reply with code 2000 and a port
 * other than 8080 is passed to the caller's CastResult. Port 8080 or any other code is instead
 * posted as a CastError on the default EventBus. A network error calls onCastNetFail and shows a
 * toast, and both the success and the error path close the loading indicator first.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;

import com.iflytek.cast.bridge.event.CastError;
import com.iflytek.cast.bridge.http.bean.CodeResponse;
import com.iflytek.cast.bridge.http.provider.IPProvider;
import com.iflytek.cast.utils.IFVLog;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ScreenNumUtils {
    /**
     * A receiver reporting this port gets an upgrade prompt instead of a cast.
     */
    private static final String PART_8080 = "8080";
    private static final String SUBTAG = "NetUtils";

    public static void startScreenCast(String screenNum, CastResult castResult) {
        Context context = MyApplication.getInstance().getApplicationContext();
        Single<CodeResponse> codeResponse = IPProvider.getIpAndPort(screenNum);
        // onSubscribe keeps no Disposable, so nothing here can cancel the request once it has
        // started.
        codeResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<CodeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(CodeResponse codeResponse) {
                LoadingUtils.dismissLoading();
                IFVLog.d(SUBTAG, "code==" + codeResponse.getCode());
                if (codeResponse.getCode() == 2000) {
                    CodeResponse.DataDTO dataDTO = codeResponse.getData();
                    // With code 2000 but no data, neither the callback nor an error event fires.
                    if (dataDTO != null) {
                        IFVLog.d(SUBTAG, "port==" + dataDTO.getPort());
                        // getPort must not be null here, or equals throws inside onSuccess.
                        if (dataDTO.getPort().equals(PART_8080)) {
                            EventBus.getDefault().post(new CastError(context.getResources().getString(R.string.upgrade_prompt)));
                        } else {
                            String ip = dataDTO.getIp();
                            String port = dataDTO.getPort();
                            castResult.onGetIpAndPort(ip, port);
                        }
                    }
                } else {
                    EventBus.getDefault().post(new CastError(context.getResources().getString(R.string.screen_num_error)));
                }

            }

            @Override
            public void onError(Throwable e) {
                LoadingUtils.dismissLoading();
                // The caller hears of the failure before the toast is shown, both on the main
                // thread because of observeOn.
                castResult.onCastNetFail();
                ToastUtils.showToast(context, context.getResources().getString(R.string.code_0000));
                IFVLog.d(SUBTAG, "codeResponse==" + e.toString());
            }
        });
    }

    /**
     * Receives only the resolved address or a network failure; server error codes arrive as
     * CastError events on the EventBus instead.
     */
    public interface CastResult {
        void onGetIpAndPort(String ip, String port);

        void onCastNetFail();
    }
}
