/*
 * Base for every screen. In onCreate it adds the activity to AppManager, registers with EventBus,
 * styles the status bar through overridable hooks, sets and binds the layout, and then calls
 * initPresenter and initOnCreate in that order; onDestroy undoes the registrations. It routes
 * runtime permission requests through one pending PermissionCallback and offers a prompt to open
 * notification settings. It also starts the overlay, audio and screen-capture requests used for
 * casting. ScreenCast and ScreenFinish events arrive on the main thread, update HomeFragment's
 * casting flag, and then call the startCast or castScreenFinish hooks.
 */
package com.iflytek.zhiying.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.iflytek.cast.bridge.event.ScreenCast;
import com.iflytek.cast.bridge.event.ScreenFinish;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.utils.AppManager;
import com.iflytek.zhiying.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 根类：页面栈、状态栏、权限申请、通知开关、投屏事件
 */
public abstract class RootFragmentActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches before answering the pending callback.
     */
    private static final int REQUEST_PERMISSION_CODE = 100;
    //录屏授权
    private static final int RECORD_REQUEST_CODE = 101;
    //悬浮窗授权
    private static final int REQUEST_OVERLAY = 102;

    /**
     * Set to this activity in onCreate.
     */
    protected Activity mContext;
    //是否正在显示系统授权页（录屏）
    protected boolean mIsShowPermissionDialog;
    /**
     * Only one request can be pending; a second request before the result replaces the first
     * callback, which is then never called.
     */
    private PermissionCallback mPermissionCallback;

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }

    public interface OpenNotificationListener {
        void openNotificationClick(boolean open);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        StatusBarUtils.setAndroidNativeLightStatusBar(this, needStatusBarDarkText());
        // getLayoutId is called twice, so it should return the same value; 0 skips both the
        // content view and ButterKnife binding.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            //ButterKnife 页面（如注册页）在 initOnCreate 前绑定控件
            ButterKnife.bind(this);
        }
        // Runs before initOnCreate so the presenter already exists when subclass setup uses it.
        initPresenter();
        initOnCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches the activity during teardown.
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initOnCreate(Bundle savedInstanceState);

    /**
     * 在 initOnCreate 之前创建 model/view/presenter
     */
    protected void initPresenter() {
    }

    /**
     * 状态栏颜色（颜色资源）
     */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * 状态栏是否使用深色文字
     */
    protected boolean needStatusBarDarkText() {
        return true;
    }

    public void toActivity(Context context, Class<?> cls, Bundle bundle) {
        MyApplication.toActivity(context, cls, bundle);
    }

    public boolean checkPermissionGranted(String[] permissions) {
        // A null array counts as granted; an empty array also returns true because the loop never
        // runs.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            // A single ungranted permission makes the whole set fail.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 有权限直接执行，否则先申请
     */
    public void performCodeWithPermission(PermissionCallback callback, String... permissions) {
        // When every permission is already granted, the callback runs at once on this call;
        // otherwise the answer comes later through onRequestPermissionsResult.
        if (checkPermissionGranted(permissions)) {
            if (callback != null) {
                callback.hasPermission();
            }
            return;
        }
        mPermissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no pending callback, are ignored.
        if (requestCode != REQUEST_PERMISSION_CODE || mPermissionCallback == null) {
            return;
        }
        PermissionCallback callback = mPermissionCallback;
        // The field is cleared before the callback runs, so the callback can start a new request
        // without it being overwritten.
        mPermissionCallback = null;
        // An empty result, which happens when the request is interrupted, counts as denied. For
        // example, [GRANTED, DENIED] also calls noPermission.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.hasPermission();
        } else {
            callback.noPermission();
        }
    }

    /**
     * 通知未开启时提示去设置；继续操作时回调 true
     */
    public void openNotification(final OpenNotificationListener listener) {
        // listener must not be null. When notifications are enabled, it gets true at once and no
        // dialog is shown.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            listener.openNotificationClick(true);
            return;
        }
        MessageDialogUtils.showTwoLayout(this, getString(R.string.system_notification), "",
                getString(R.string.cancel), getString(R.string.go_set), MessageDialogUtils.BLUE,
                new MessageDialogUtils.OnMessageDialogTwoListener() {
                    @Override
                    public void onMessageDialogClick() {
                        // Choosing to go to settings reports false and cancelling reports true, so
                        // true means the caller may continue now.
                        openNotificationSetting();
                        listener.openNotificationClick(false);
                    }

                    @Override
                    public void onMessageDialogCancelClick() {
                        listener.openNotificationClick(true);
                    }
                });
    }

    private void openNotificationSetting() {
        Intent intent;
        // API 26 and later open the app's notification page; older versions open the app details
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        // A device without a matching settings screen only logs the error and shows nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 投屏悬浮窗权限，未开启时打开设置页
     */
    public void requestOverlayPermission() {
        // Below API 23 the overlay permission needs no request, so nothing happens; the settings
        // result comes back with request code 102.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_OVERLAY);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 投屏录音权限（Android Q 起可录制系统声音），之后申请录屏
     */
    public void requestAudioPermission() {
        // On API 29 and later, screen capture is requested whether or not RECORD_AUDIO is granted;
        // gHasRecordPermission records which case happened. Earlier versions always set it false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            performCodeWithPermission(new PermissionCallback() {
                @Override
                public void hasPermission() {
                    HomeFragment.gHasRecordPermission = true;
                    requestScreenCapture();
                }

                @Override
                public void noPermission() {
                    HomeFragment.gHasRecordPermission = false;
                    requestScreenCapture();
                }
            }, Manifest.permission.RECORD_AUDIO);
        } else {
            HomeFragment.gHasRecordPermission = false;
            requestScreenCapture();
        }
    }

    /**
     * 申请录屏，结果在 onActivityResult(101)
     */
    private void requestScreenCapture() {
        // Prevents a second system capture prompt while one is already showing; the flag is set
        // before launch and is cleared here only when launching fails.
        if (mIsShowPermissionDialog) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Without the projection service the request is dropped and no result arrives.
        if (manager == null) {
            return;
        }
        mIsShowPermissionDialog = true;
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            mIsShowPermissionDialog = false;
        }
    }

    /**
     * 投屏开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenCast(ScreenCast screenCast) {
        // The start time is recorded only when casting was not already on, so repeated ScreenCast
        // events keep the first time; startCast still runs for each event.
        if (!HomeFragment.gIsCasting) {
            HomeFragment.gIsCasting = true;
            MyApplication.gStartCastTime = System.currentTimeMillis();
        }
        startCast();
    }

    /**
     * 投屏结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenFinish(ScreenFinish screenFinish) {
        // Only the casting flag is cleared; gStartCastTime keeps its last value.
        HomeFragment.gIsCasting = false;
        castScreenFinish();
    }

    /**
     * 投屏开始后，子类更新界面
     */
    public void startCast() {
    }

    /**
     * 投屏结束后，子类更新界面
     */
    public void castScreenFinish() {
    }
}
