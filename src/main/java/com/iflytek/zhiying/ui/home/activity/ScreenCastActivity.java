/*
 * Runs the screen-cast screen, where the user types a screen code or switches to a scanner. It
 * shows either the start group or the stop group with an elapsed-time display, chosen by the
 * shared static flag HomeFragment.gIsCasting. The start path goes from the start button through
 * ScreenNumUtils.startScreenCast, whose ScreenCastResult stores the receiver ip and port and asks
 * for permissions. A RECORD_REQUEST_CODE result then starts BroadcastService in the foreground
 * with the capture data. Stopping always goes through a confirmation dialog that sends
 * ACTION_STOP_PUSH to the service. EventBus events report a finished cast or a cast error.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.cast.bridge.event.CastError;
import com.iflytek.cast.bridge.event.StateScreenFinish;
import com.iflytek.cast.bridge.utils.HandlerUtils;
import com.iflytek.cast.utils.IFVLog;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityScreenCastBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.service.BroadcastService;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ScreenNumUtils;
import com.iflytek.zhiying.utils.TimeUtil;
import com.iflytek.zhiying.utils.TimerUtil;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.CustomInputView;
import com.kongzue.dialog.v3.CustomDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenCastActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The keys and values below go on intents sent to BroadcastService and ScanActivity, and the
     * request codes tell results apart in onActivityResult.
     */
    public static final String SCREEN_TYPE = "screen_type";
    public static final int SCREEN_NUM_CAST = 0;
    public static final int SCAN_CAST = 1;
    public static final String CAST_IP = "cast_ip";
    public static final String CAST_PORT = "cast_port";
    public static final String SCREEN_IP = "screen_ip";
    public static final String SCREEN_PORT = "screen_port";
    public static final String CAPTURE_DATA = "capture_data";
    public static final String RESULT_CODE = "result_code";
    public static final String SCREEN_MODULE = "screen_module";
    public static final String ORIGIN = "origin";
    public static final String ACTION_STOP_PUSH = "ACTION_STOP_SCREEN_SERVICES";
    public static final String ACTION_START_PUSH = "ACTION_START_SCREEN_SERVICES";
    public static final int RECORD_REQUEST_CODE = 101;
    private static final String SUBTAG = ScreenCastActivity.class.getSimpleName();
    public static final int REQUEST_OVERLAY = 102;
    public static final int SCAN_ACTIVITY = 103;
    /**
     * These are static, so the ip and port written by the static nested ScreenCastResult are still
     * there when onActivityResult builds the start intent.
     */
    private static String mIP;
    private static String mPort;
    /**
     * True while a connect-failure dialog is open, so repeated CastError events show only one; it
     * is reset when the user closes that dialog.
     */
    private boolean mShowErrorDialog;
    private ActivityScreenCastBinding binding;
    /**
     * Holds the disconnect confirmation dialog so it can be dismissed before a new one opens, when
     * casting finishes, or on a cast error.
     */
    private CustomDialog mCustomDialog;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityScreenCastBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        mIsShowPermissionDialog = false;
        // The casting flag is global, so reopening this screen during a cast lands directly on the
        // stop group.
        if (!HomeFragment.gIsCasting) {
            binding.layoutTitle.tvTitleName.setText(getString(R.string.screen_cast));
            binding.groupStop.setVisibility(View.GONE);
            binding.groupStart.setVisibility(View.VISIBLE);
        } else {
            binding.layoutTitle.tvTitleName.setText(getString(R.string.cast_state));
            binding.groupStart.setVisibility(View.GONE);
            binding.groupStop.setVisibility(View.VISIBLE);
        }
        initSetting();
    }

    private void initSetting() {
        IFVLog.setLogLevel(3);
        initListener();
        getExtraIntent();
        // Input focus is only requested when the code input group is visible.
        if (!HomeFragment.gIsCasting)
            binding.screenNumInput.requestInputFocus();
    }

    private void getExtraIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // When the activity is launched with the stop action, it asks for confirmation instead of
        // stopping right away.
        if (ACTION_STOP_PUSH.equals(action)) {
            //关闭投屏
            showExitDialog();
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSateScreenFinish(StateScreenFinish event) {
        showExitDialog();
    }

    private void initListener() {
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.tvChangeToScan.setOnClickListener(this);
        binding.startCast.setOnClickListener(this);
        binding.stopCast.setOnClickListener(this);
        // The start button is enabled only when the typed length equals CustomInputView.MAX; any
        // shorter input disables it again.
        binding.screenNumInput.setInputCompleteListener(length -> {
            //输入满位数才可投屏
            binding.startCast.setEnabled(length == CustomInputView.MAX);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timer on each resume while casting, so the display keeps updating after the
        // screen returns.
        if (HomeFragment.gIsCasting) {
            startCastTime();
        }
        Log.d(SUBTAG, "onResume() gIsCasting==" + HomeFragment.gIsCasting);
    }

    private void startCastTime() {
        binding.castTime.post(() -> {
            // Every tick reaches mHandler, which works the time out from
            // MyApplication.gStartCastTime instead of counting ticks. A restarted timer therefore
            // still shows the true elapsed time.
            TimerUtil.getInstance(ScreenCastActivity.this).startTimer(mHandler, 1, 0, 1000);
        });
    }

    private void requestCameraPermission() {
        // When permission is granted, opens ScanActivity with ORIGIN set to SCREEN_MODULE and
        // waits for a SCAN_ACTIVITY result. When it is refused, nothing happens.
        performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {

            @Override
            public void hasPermission() {
                Bundle bundle = new Bundle();
                bundle.putString(ORIGIN, SCREEN_MODULE);
                Intent intent = new Intent(ScreenCastActivity.this, ScanActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, SCAN_ACTIVITY);
            }

            @Override
            public void noPermission() {
            }
        }, BaseConstans.mCameraOrStorePermissions);
    }

    @Override
    public void startCast() {
        // After the base step, the screen resets the time text to its default, starts the timer
        // and switches to the stop group.
        super.startCast();
        Log.d("iflytek_cast", "onScreenCast()");
        checkOverlayPermission();
        LoadingUtils.dismissLoading();
        binding.castTime.post(() -> binding.castTime.setText(getResources().getString(R.string.default_time)));
        startCastTime();
        binding.layoutTitle.tvTitleName.setText(getString(R.string.cast_state));
        binding.groupStart.setVisibility(View.GONE);
        binding.groupStop.setVisibility(View.VISIBLE);
    }

    private void checkOverlayPermission() {
        // Settings.canDrawOverlays exists only from API 23. The check runs one second later on the
        // UI thread, and a missing permission only shows an informational dialog; casting
        // continues either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HandlerUtils.getUiThreadHandler().postDelayed(() -> {
                if (!Settings.canDrawOverlays(ScreenCastActivity.this)) {
                    String message = getResources().getString(R.string.no_overlay_permisson);
                    MessageDialogUtils.showLayout(mContext, "", message, "",
                        getResources().getString(R.string.i_know),
                        1, null);
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.start_cast:
                // Ignores a rapid second tap so that two cast requests are not started.
                if (DeviceUtils.isFastDoubleClick()) return;
                LoadingUtils.showLoading(this);
                IFlyCollectorUtils.getInstance().addEvent("AD0000100015");
                // The callback receives the receiver ip and port or a network failure; see
                // ScreenCastResult.
                ScreenNumUtils.startScreenCast(binding.screenNumInput.getEditContent(), new ScreenCastResult(new WeakReference<>(this)));
                break;
            case R.id.stop_cast:
                showExitDialog();
                break;
            case R.id.tv_change_to_scan:
                if (DeviceUtils.isFastDoubleClick()) return;
                // When permissions are not yet granted, an explanation is shown first, and its
                // permit button runs the same request as the granted path.
                if (!checkPermissionGranted(BaseConstans.mCameraOrStorePermissions)) {
                    MessageDialogUtils.showLayout(this,
                        null,
                        getResources().getString(R.string.scan_permission_prompt),
                        getResources().getString(R.string.deny),
                        getResources().getString(R.string.permit),
                        1, new MessageDialogUtils.OnMessageDialogListener() {
                            @Override
                            public void onMessageDialogClick() {
                                requestCameraPermission();
                            }
                        });
                } else {
                    requestCameraPermission();
                }
                break;
        }
    }

    @Override
    public void castScreenFinish() {
        // After the base step, restores the start group and dismisses any open disconnect dialog
        // so it cannot act on a cast that has already ended.
        super.castScreenFinish();
        binding.layoutTitle.tvTitleName.setText(getString(R.string.screen_cast));
        binding.groupStart.setVisibility(View.VISIBLE);
        binding.groupStop.setVisibility(View.GONE);//停止投屏时间的显示
        if (mCustomDialog != null) {
            Log.d(SUBTAG, mCustomDialog.toString());
            mCustomDialog.doDismiss();
        }
    }

    private void showExitDialog() {
        // Dismisses any earlier dialog so that repeated stop triggers never stack dialogs.
        if (mCustomDialog != null) {
            mCustomDialog.doDismiss();
        }
        mCustomDialog = MessageDialogUtils.showCustomLayout(this,
            getString(R.string.disconnect_screen),
            getString(R.string.sure_disconnect_screen),
            getString(R.string.cancel),
            getString(R.string.confirm),
            1, () -> {
                // On confirm, asks the service to stop, clears the global flag, and resets the
                // screen with an emptied, focused input ready for a new code.
                Intent intent = new Intent(this, BroadcastService.class);
                intent.setAction(ACTION_STOP_PUSH);
                startService(intent);
                HomeFragment.gIsCasting = false;
                binding.layoutTitle.tvTitleName.setText(getString(R.string.screen_cast));
                binding.groupStart.setVisibility(View.VISIBLE);
                binding.groupStop.setVisibility(View.GONE);//停止投屏时间的显示
                binding.screenNumInput.requestInputFocus();
                binding.screenNumInput.clearInput();
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(SUBTAG, "requestCode==" + requestCode + "@@@@" + "resultCode==" + resultCode);
        // Builds the start intent only when the result is RECORD_REQUEST_CODE with RESULT_OK and
        // the network is up. It carries the result code, the capture data intent, cast type
        // SCREEN_NUM_CAST, and the ip and port stored by ScreenCastResult.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            mIsShowPermissionDialog = false;
            if (NetWorkUtils.checkNetState(this)) {
                LoadingUtils.showLoading(this);
                Intent intent = new Intent(this, BroadcastService.class);
                intent.setAction(ACTION_START_PUSH);
                intent.putExtra(RESULT_CODE, resultCode);
                intent.putExtra(CAPTURE_DATA, data);
                intent.putExtra(SCREEN_TYPE, SCREEN_NUM_CAST);
                intent.putExtra(SCREEN_IP, mIP);
                intent.putExtra(SCREEN_PORT, mPort);
                startForegroundService(intent);
            } else {
                // When offline, hides the loading indicator, refocuses the input and shows a toast
                // instead of starting the service.
                LoadingUtils.dismissLoading();
                binding.screenNumInput.requestInputFocus();
                ToastUtils.showToast(this, getResources().getString(R.string.code_0000));
            }
        } else if (requestCode == SCAN_ACTIVITY && resultCode == RESULT_OK) {
            // After a successful scan, only the soft keyboard is reopened for the code input.
            binding.screenNumInput.showSoftInput();
        } else {
            // Any other result only resets the inherited flag.
            mIsShowPermissionDialog = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showErrorDialog(CastError event) {
        String message = event.getErrorMessage();
        Log.d(SUBTAG, message);
        // A failed cast makes any pending disconnect dialog meaningless, so it is closed.
        if (mCustomDialog != null) {
            Log.d(SUBTAG, mCustomDialog.toString());
            mCustomDialog.doDismiss();
        }

        // After 800 ms, hides the loading indicator and clears the typed code, so the user
        // re-enters it.
        binding.screenNumInput.postDelayed(() -> {
            LoadingUtils.dismissLoading();
            //清空输入框上的内容
            binding.screenNumInput.clearInput();
        }, 800);
        // Opens a dialog only if none is already showing; closing it refocuses the input and
        // allows the next one.
        if (!mShowErrorDialog) {
            mShowErrorDialog = true;
            MessageDialogUtils.showLayout(mContext, getResources().getString(R.string.connect_failed), message, "",
                getResources().getString(R.string.i_know), 1, () -> {
                    binding.screenNumInput.requestInputFocus();
                    mShowErrorDialog = false;
                });
        }
    }

    //用于定时显示投屏时间
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores the message contents and computes now minus the cast start time. For
            // example, a cast started 65000 ms ago passes 65000 to TimeUtil.generateTime.
            String time = TimeUtil.generateTime(System.currentTimeMillis() -
                MyApplication.gStartCastTime);
            binding.castTime.setText(time);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_cast;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    /**
     * Static nested class, so it writes the outer class's static ip and port fields directly.
     */
    private static class ScreenCastResult implements ScreenNumUtils.CastResult {

        private final ScreenCastActivity activity;

        public ScreenCastResult(WeakReference<ScreenCastActivity> weakReference) {
            activity = weakReference.get();
        }

        @Override
        public void onGetIpAndPort(String ip, String port) {
            // Stores the receiver address for onActivityResult, then requests overlay permission
            // and then audio permission through the base-class methods.
            mIP = ip;
            mPort = port;
            activity.requestOverlayPermission();
            activity.requestAudioPermission();
        }

        @Override
        public void onCastNetFail() {
            // A network failure only hides the loading indicator and refocuses the input so the
            // user can retry.
            LoadingUtils.dismissLoading();
            activity.binding.screenNumInput.requestInputFocus();
        }
    }
}
