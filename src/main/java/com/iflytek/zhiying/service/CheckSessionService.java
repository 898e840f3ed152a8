/*
 * Checks with the server that the stored session is still valid, and logs the user out when it is
 * not. onStartCommand sends one check. When the answer needs no action, or the call fails,
 * initTime arms a Timer whose tick posts message 1 to mHandler, which cancels the timer and sends
 * the next check. Checks therefore repeat roughly 5 seconds after each answer, with at most one
 * timer alive. For codes 4031 and 4032, a dialog on the top activity leads to toActivity; for
 * 4100, the dialog clears all stored data. These codes don't re-arm the timer, so polling stops.
 */
package com.iflytek.zhiying.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.request.CheckSessionBodyBean;
import com.iflytek.zhiying.bean.response.BaseResponseBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.dialog.TipsDialogFragment;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.utils.AppManager;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.DataCleanManager;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 校验session是否有效  4031-未登录   4032-登录失效   4100-账号注销
 */
public class CheckSessionService extends Service {

    private static final String TAG = CheckSessionService.class.getSimpleName();
    /**
     * While true, timer ticks post nothing, so checks pause while the timer keeps ticking every 5
     * s. They resume on the first tick after the flag turns false.
     */
    public static boolean isCheckSession = false;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created on the thread that builds the service, so handleMessage, and with it each
     * timer-driven checkSession, runs there and not on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Clearing first makes each armed timer deliver one check; that check's answer
                // decides whether initTime arms a new one.
                clearTimer();
                checkSession();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command sends an immediate check. If a timer is already armed, the null
        // check in initTime keeps a second one from being created.
        checkSession();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any armed timer so that no further ticks are scheduled after the service is
        // gone.
        clearTimer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void initTime() {
        // Does nothing when a timer already exists, so repeated calls never stack timers.
        if (timer == null) {
            timer = new Timer();
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (null != mHandler && !isCheckSession) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                };
                // The first tick comes after 5 s and then every 5 s. handleMessage cancels the
                // timer on the first delivered message, so the repeat only matters while
                // isCheckSession holds messages back.
                timer.schedule(timerTask, 5000, 5000);
            }
        }
    }


    /**
     * 检测session接口
     */
    private void checkSession() {
        // Builds the signed check request from the stored session and sends it asynchronously; the
        // response decides whether polling continues.
        CheckSessionBodyBean requestBean = new CheckSessionBodyBean();
        CheckSessionBodyBean.ParamBean paramBean = new CheckSessionBodyBean.ParamBean();
        paramBean.setExpire(1296000);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);

        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        // The MD5 of this exact JSON string feeds the signature, so the body must be built from
        // the same string and not serialized again.
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signature covers the path, body MD5, content type, date and nonce; the same
        // contentMD5, date and nonce are handed to RetrofitServiceManager alongside it.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/user/session/check", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "checkSession", "\ncontentMD5 = " + contentMD5
                + "\nnonce = " + nonce
                + "\ndate = " + date
                + "\ncontent_Type = " + "application/json");


        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:" + "application/json"), json);
        RetrofitServiceManager.getInstance("https://api.service.example", contentMD5, date, nonce, authorization)
                .creat(ApiService.class)
                .checkSession(body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // A null response or body falls to the else branch and re-arms the
                            // timer. An empty body string re-arms nothing, so polling stops.
                            if (response != null && response.body() != null) {
                                String toString = response.body().toString();
                                LogUtils.d(TAG, "checkSession", "成功---" + toString);
                                if (!StringUtils.isEmpty(toString)) {
                                    BaseResponseBean baseResponseBean = JSONUtils.
                                            jsonString2Bean(toString, BaseResponseBean.class);
                                    // Unparseable JSON counts as no decision and re-arms the
                                    // timer.
                                    if (baseResponseBean == null) {
                                        initTime();
                                        return;
                                    }

                                    if (baseResponseBean.getCode() == 4031) {

                                        final FragmentActivity topActivity = AppManager.getInstance().getTopActivity();
                                        // If there is no top activity, or it already is the login
                                        // screen, no dialog appears and the timer is not re-armed,
                                        // so checks stop.
                                        if (topActivity != null) {
                                            if (!(topActivity instanceof PhoneCodeLoginActivity)) {
                                                TipsDialogFragment tipsDialogFragment = new TipsDialogFragment.Builder()
                                                        .setTitle(getApplicationContext().getResources().getString(R.string.tips))
                                                        .setMessage(getApplicationContext().getResources().getString(R.string.is_login))
                                                        .setCancel("")
                                                        .setConfirm(getApplicationContext().getResources().getString(R.string.good))
                                                        .setOnMessageDialogListener(new TipsDialogFragment.OnMessageDialogListener() {
                                                            @Override
                                                            public void onMessageDialogClick() {
                                                                toActivity(topActivity);
                                                            }
                                                        })
                                                        .build();
                                                // showNow commits the dialog transaction
                                                // immediately, unlike show in the two other
                                                // branches.
                                                tipsDialogFragment.showNow(topActivity.getSupportFragmentManager(), CheckSessionService.class.getSimpleName());
                                            }
                                        }

                                    } else if (baseResponseBean.getCode() == 4032) {

                                        final FragmentActivity topActivity = AppManager.getInstance().getTopActivity();
                                        if (topActivity != null) {
                                            if (!(topActivity instanceof PhoneCodeLoginActivity)) {
                                                TipsDialogFragment tipsDialogFragment = new TipsDialogFragment.Builder()
                                                        .setTitle(getApplicationContext().getResources().getString(R.string.afresh_login_tips))
                                                        .setMessage(getApplicationContext().getResources().getString(R.string.afresh_login))
                                                        .setCancel("")
                                                        .setConfirm(getApplicationContext().getResources().getString(R.string.good))
                                                        .setOnMessageDialogListener(new TipsDialogFragment.OnMessageDialogListener() {
                                                            @Override
                                                            public void onMessageDialogClick() {
                                                                toActivity(topActivity);
                                                            }
                                                        })
                                                        .build();
                                                tipsDialogFragment.show(topActivity.getSupportFragmentManager(), CheckSessionService.class.getSimpleName());
                                                // LoginCheckUtils.exitScreenCast runs right away,
                                                // before the user confirms, which the 4031 branch
                                                // does not do.
                                                LoginCheckUtils.exitScreenCast(CheckSessionService.this);
                                            }
                                        }

                                    } else if (baseResponseBean.getCode() == 4100) {

                                        final FragmentActivity topActivity = AppManager.getInstance().getTopActivity();
                                        if (topActivity != null) {
                                            if (!(topActivity instanceof PhoneCodeLoginActivity)) {
                                                TipsDialogFragment tipsDialogFragment = new TipsDialogFragment.Builder()
                                                        .setTitle("")
                                                        .setMessage(getApplicationContext().getResources().getString(R.string.cancellation_success))
                                                        .setCancel("")
                                                        .setConfirm(getApplicationContext().getResources().getString(R.string.i_know))
                                                        .setOnMessageDialogListener(new TipsDialogFragment.OnMessageDialogListener() {
                                                            @Override
                                                            public void onMessageDialogClick() {
                                                                // Unlike toActivity, this clears both preference
                                                                // stores entirely, so the saved phone number is not
                                                                // kept.
                                                                DataCleanManager.clearAllCache(getApplicationContext());
                                                                AppManager.getInstance().finishAllActivity();
                                                                MyApplication.mPreferenceProvider.clear();
                                                                MyApplication.mDataPreferenceProvider.clear();

                                                                Intent intent = new Intent(topActivity, PhoneCodeLoginActivity.class);
                                                                topActivity.startActivity(intent);
                                                                topActivity.finish();
                                                            }
                                                        })
                                                        .build();
                                                tipsDialogFragment.show(topActivity.getSupportFragmentManager(), CheckSessionService.class.getSimpleName());
                                                LoginCheckUtils.exitScreenCast(CheckSessionService.this);

                                            }
                                        }
                                    } else {
                                        // Any other code, such as one for a valid session,
                                        // schedules the next check.
                                        initTime();
                                    }
                                }
                            } else {
                                initTime();
                            }
                        } catch (Exception e) {
                            // An exception here is only logged. Nothing re-arms the timer, so
                            // polling stops until the service receives another start command.
                            e.printStackTrace();
                            LogUtils.d(TAG, "checkSession", "失败---" + e.getLocalizedMessage());
                        }

                    }


                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogUtils.d(TAG, "checkSession", "失败---" + t.getLocalizedMessage());
                        // A network or conversion failure re-arms the timer, so the check is
                        // retried about 5 s later.
                        initTime();
                    }
                });
    }

    /**
     * Logs out to the login screen but keeps the phone number. The number is read before the
     * caches and user info are cleared and written back afterwards, so reordering these steps
     * would lose it.
     */
    private void toActivity(Activity topActivity) {
        String phone = MyApplication.mPreferenceProvider.getPhoneAll();
        DataCleanManager.clearAllCache(getApplicationContext());
        LoginCheckUtils.clearUserInfo();
        AppManager.getInstance().finishAllActivity();
        MyApplication.mPreferenceProvider.setPhoneAll(phone);
        Intent intent = new Intent(getApplicationContext(), PhoneCodeLoginActivity.class);
        topActivity.startActivity(intent);
        topActivity.finish();
    }


    /**
     * 销毁定时器
     */
    public void clearTimer() {
        // Each field is set to null after cancelling, so initTime can build fresh ones, and a
        // second call does nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
