/*
 * Runs the QR-code scanning screen: codes read by the camera view, or from an album image decoded
 * on a background task, go to onScanSuccess, which routes them by host and query text. The routes
 * are share-code, extract-code and invitation checks through the presenter, screen casting, or web
 * and document screens. Presenter results come back through the ScanView callbacks, and cast
 * outcomes arrive through EventBus subscribers on the main thread. After a failed or rejected
 * code, initTime starts a one-second Timer whose ticks reach mHandler on the UI thread, and
 * spotting restarts about three seconds later. The camera follows onStart and onStop, and
 * onDestroy cancels the timer, the decode task and pending handler messages.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.iflytek.cast.bridge.event.CastError;
import com.iflytek.cast.bridge.event.ScreenCast;
import com.iflytek.cast.bridge.utils.HandlerUtils;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityScanBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.ScanModel;
import com.iflytek.zhiying.model.impl.ScanModelImpl;
import com.iflytek.zhiying.presenter.ScanPresenter;
import com.iflytek.zhiying.service.BroadcastService;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.bean.BaseExtractBean;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.PhotoSelectSingleUtile;
import com.iflytek.zhiying.utils.ScreenNumUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.ScanView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BaseFragmentActivity<ScanModel, ScanView, ScanPresenter> implements ScanView, QRCodeView.Delegate, View.OnClickListener {
    private static final String SUBTAG = ScanActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches for the screen recording result; the album picker
     * uses 188 instead.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Marker in a casting code: everything after it, to the end of the text, is taken as the
     * screen number.
     */
    private static final String SCREEN_NUM = "screen_num=";
    private ActivityScanBinding binding;
    /**
     * Static, so the values outlive any one instance; the static nested ScreenCastResult writes
     * them, and onActivityResult reads them when it starts the broadcast service.
     */
    private static String mIP;
    private static String mPort;
    /**
     * True when the code came from the camera and false when it came from an album image; the
     * success callbacks report it as method "0" or "1".
     */
    private boolean isScan = false;
    /**
     * Kept so onDestroy can cancel an album decode that is still running.
     */
    private AsyncTask<String, Integer, String> mQRTask;
    private Timer timer;
    private TimerTask timerTask;
    // 设置最开始的时间是3000毫秒
    private long length = 3000;
    /**
     * Created on the thread that builds the activity, so timer ticks posted from the Timer thread
     * run here on the UI thread. Each tick subtracts 1000: starting from 3000 the ticks give 2000,
     * 1000, 0 and then -1000. On that fourth tick, about 3000 ms after initTime, the countdown is
     * reset, the timer is cleared and spotting restarts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            length = length - 1000;
            if (length < 0) {
                // 完成操作
                length = 3000;
                clearTimer();
                binding.zxingview.startSpot();
            }
        }
    };

    /**
     * Intent extra "type"; 0 when absent. Only value 1 shows the extraction-code button.
     */
    private int getType() {
        return getIntent().getIntExtra("type", 0);
    }

    /**
     * Intent extra "origin"; may be null, which every comparison with "screen_module" treats as a
     * different module.
     */
    private String getModule() {
        return getIntent().getStringExtra("origin");
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityScanBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        //判断登录状态是否为可用
        if (!LoginCheckUtils.checkUserIsLogin()) {
            // Without a logged-in user this opens login and returns before the scan delegate and
            // click listeners are set, so the scanner and buttons stay unwired.
            toActivity(mContext, PhoneCodeLoginActivity.class, null);
            return;
        }
        binding.zxingview.setDelegate(this);
        if (getType() == 1) {
            binding.tvExtractionCodeExtraction.setVisibility(View.VISIBLE);
        } else {
            binding.tvExtractionCodeExtraction.setVisibility(View.GONE);
        }

        // Stored before the listeners are attached, because back presses and cast errors branch on
        // it.
        mCurrentModule = getModule();
        binding.rltBack.setOnClickListener(this);
        binding.ivScanAlbum.setOnClickListener(this);
        binding.tvExtractionCodeExtraction.setOnClickListener(this);
        binding.tvExtractFileMsg.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.picture_color_transparent;
    }

    @Override
    protected boolean needStatusBarDarkText() {
        return false;
    }

    @Override
    public ScanView onCreateView() {
        return this;
    }

    @Override
    public ScanModel onCreateModel() {
        return new ScanModelImpl();
    }

    @Override
    public ScanPresenter onCreatePresenter() {
        return new ScanPresenter();
    }

    @Override
    public void onError(String error) {
        // Hides the progress overlay that showCloud or the invitation flow made visible, then
        // picks a reaction by comparing the error text with string resources.
        binding.lltToast.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(error)) {
            // Document not found: a toast, then the three-second countdown restarts scanning.
            if (error.equals(getString(R.string.code_4204))) {
                ToastUtils.show(mContext, getString(R.string.meeting_document_not_found));
                initTime();
            } else if (error.equals(getString(R.string.code_4208))) {
                /**
                 * 存储空间不足弹窗
                 */
                MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.memory_capacity_limit), mContext.getResources().getString(R.string.neglect), mContext.getResources().getString(R.string.clean_up), 3, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 88);
                        ScanActivity.this.finish();
                    }
                });
            } else if (error.equals(getString(R.string.code_4035))) {
                try {
                    // Reads the stored extract-error time, converts it to minutes and puts that
                    // number in place of "$#" in the message. Scanning resumes only when the
                    // dialog button is pressed.
                    long extractErrorTime = DateUtils.longToMinutes(Long.parseLong(MyApplication.mPreferenceProvider.getExtractCodeErrorTime()));
                    String currentString = mContext.getResources().getString(R.string.extract_error_10).replace("$#", extractErrorTime + "");
                    MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.extract_failed), currentString, "", mContext.getResources().getString(R.string.i_know), 1, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            initTime();
                        }
                    });
                } catch (Exception e) {
                    // If the stored time does not parse, the exception is only printed and no
                    // dialog is shown.
                    e.printStackTrace();
                }
            } else {
                // Any other error text is shown as it is, and scanning resumes after the
                // countdown.
                ToastUtils.show(mContext, error);
                initTime();
            }
        } else {
            // An empty or null error shows nothing and just restarts scanning after the countdown.
            initTime();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back: {
                onBackPressed();
                break;
            }
            case R.id.iv_scan_album: {
                openPhotoAlbum();
                break;
            }
            // When the stored storage-limit flag is set, the storage dialog is shown instead and
            // the screen stays open. Otherwise extraction-code entry opens and this screen closes.
            case R.id.tv_extraction_code_extraction: {
                /**
                 * 可用空间不足
                 */
                if (MyApplication.mPreferenceProvider.getMemoryCapacityLimit()) {
                    MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.memory_capacity_limit), mContext.getResources().getString(R.string.neglect), mContext.getResources().getString(R.string.clean_up), 3, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 88);
                            ScanActivity.this.finish();
                        }
                    });
                    return;
                }
                toActivity(mContext, ExtractCodeFileActivity.class, null);
                finish();
                break;
            }
            // Opens the web page screen with type 6 and closes the scanner.
            case R.id.tv_extract_file_msg: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 6);
                toActivity(mContext, MyWebViewActivity.class, bundle);
                finish();
                break;
            }
        }
    }

    /**
     * Asks for the storage permissions first; the picker uses request code 188, which
     * onActivityResult matches. A refusal does nothing.
     */
    private void openPhotoAlbum() {
        performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                /**
                 * 打开相册
                 */
                PhotoSelectSingleUtile.selectPhoto(mContext, false, 188);
            }

            @Override
            public void noPermission() {

            }
        }, BaseConstans.mStorePermissions);
    }

    @Override
    public void onBackPressed() {
        // When opened from "screen_module", RESULT_OK is set before closing so the caller receives
        // a result.
        if ("screen_module".equals(mCurrentModule)) {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened here and closed in onStop, so it runs only while the screen is
        // visible.
        binding.zxingview.startCamera();
        binding.zxingview.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.zxingview.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown and the decode task and drops queued handler messages, so no tick
        // can call startSpot after the view is destroyed.
        clearTimer();
        if (mQRTask != null) {
            mQRTask.cancel(true);
        }
        binding.zxingview.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(SUBTAG, "onActivityResult requestCode==" + requestCode + "resultCode==" + resultCode);
        if (resultCode == RESULT_OK) {
            // Album result: spotting restarts, and only the first selected image is decoded.
            if (requestCode == 188) {
                binding.zxingview.startSpotAndShowRect();
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias.size() > 0) {
                    String path = MyApplication.selectPhotoShow(mContext, localMedias.get(0));
                    parsePhoto(path);
                }
            }
        }
        // Screen recording result, checked whatever the album branch did.
        if (requestCode == RECORD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Log.d(SUBTAG, "onActivityResult startService");
                mIsShowPermissionDialog = false;
                // With a network, spotting stops and a loading dialog shows; onScreenCast or
                // onCastError dismiss it later.
                boolean networkConnected = NetWorkUtils.checkNetState(this);
                if (networkConnected) {
                    binding.zxingview.stopSpot();
                    HandlerUtils.getUiThreadHandler().post(() -> {
                        LoadingUtils.showLoading(this);
                    });
                    Intent intent = new Intent(this, BroadcastService.class);
                    intent.setAction("ACTION_START_SCREEN_SERVICES");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("screen_type", 1);
                    intent.putExtra("capture_data", data);
                    intent.putExtra("screen_ip", mIP);
                    intent.putExtra("screen_port", mPort);
                    // Passes the grant code and data, along with the address and port that
                    // ScreenCastResult stored, to the service in the foreground.
                    startForegroundService(intent);
                } else {
                    // Without a network, the loading is dismissed, scanning resumes and the
                    // no-network message is shown.
                    LoadingUtils.dismissLoading();
                    binding.zxingview.startSpot();
                    ToastUtils.showToast(this, getResources().getString(R.string.code_0000));
                }
            } else {
                // 录屏请求未被允许，继续扫描
                mIsShowPermissionDialog = false;
                binding.zxingview.startSpot();
            }
        }
    }

    /**
     * syncDecodeQRCode runs on the AsyncTask worker thread, and onPostExecute handles its result
     * on the UI thread.
     */
    private void parsePhoto(final String path) {
        mQRTask = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... strings) {
                return QRCodeDecoder.syncDecodeQRCode(path);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // An image without a readable code gets a toast and immediate respotting, without
                // the countdown.
                if (StringUtils.isEmpty(s)) {
                    ToastUtils.show(mContext, getString(R.string.has_no_message));
                    binding.zxingview.startSpot();
                } else {
                    // Marked as an album scan before routing, so success events report method "1".
                    isScan = false;
                    onScanSuccess(s);
                }
            }
        };
        mQRTask.execute();
    }

    /**
     * 二维码扫描成功
     *
     * @param result
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty camera result gets a toast, and scanning restarts after the countdown.
        if (StringUtils.isEmpty(result)) {
            ToastUtils.show(mContext, getString(R.string.please_show_the_correct_QR_code));
            initTime();
            return;
        }
        isScan = true;
        onScanSuccess(result);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenCast(ScreenCast screenCast) {
        // The loading dialog is dismissed 800 ms later, after the cast screen has been started and
        // this screen finished.
        binding.zxingview.postDelayed((LoadingUtils::dismissLoading), 800);
        MyApplication.toActivity(this, ScreenCastActivity.class, null);
        finish();
    }

    /**
     * Routes a decoded code. Texts that StringUtils.isValid accepts are parsed as a URI and must
     * match one of two https hosts. Any other text is tried as JSON that carries a requestId.
     */
    private void onScanSuccess(String result) {
        Log.e("TAG", "----------------------------" + result);
        // Without a network, nothing is routed; a toast shows and the countdown restarts.
        if (!NetWorkUtils.checkNetState(mContext)) {
            ToastUtils.show(MyApplication.getInstance().getApplicationContext(), getString(R.string.code_0000));
            initTime();
            return;
        }
        if (StringUtils.isValid(result)) {
            Uri uri = Uri.parse(result);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            String headHost = scheme + "://" + host + "/";
            if (headHost.equals("https://www.scanhost.example/") || headHost.equals("https://co.scanhost.example/")) {
                // The checks run in this order and the first match returns, so a code with both
                // "shareCode=" and "extractCode=" takes the share path.
                if (result.contains("shareCode=")) {
                    showCloud(0, result);
                    return;
                }

                if (result.contains("extractCode=")) {
                    showCloud(1, result);
                    return;
                }
                // Feedback codes open the web page screen with type 2.
                if (result.contains("userFeedback")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    toActivity(mContext, MyWebViewActivity.class, bundle);
                    finish();
                    return;
                }

                //邀请码
                if (result.contains("invitationCode")) {
                    // With the exact path "/edu/binding/", the query parameter goes to class
                    // binding. Any other path takes the raw text after "invitationCode=" and sends
                    // it for cooperation verification.
                    String patch = uri.getEncodedPath();
                    String invitationCode = uri.getQueryParameter("invitationCode");
                    if ("/edu/binding/".equals(patch)) {//绑定班级
                        Bundle bundle = new Bundle();
                        bundle.putString("invitationCode", invitationCode);
                        toActivity(mContext, EducationalPatternActivity.class, bundle);
                        finish();
                    } else {
                        // Everything after the marker is kept, so "...?invitationCode=ab12" gives
                        // "ab12". An empty value sends no request and leaves scanning stopped.
                        String scanUrlIndex = "invitationCode=";
                        int index = result.indexOf(scanUrlIndex);
                        String invitationCode1 = result.substring(index + scanUrlIndex.length(), result.length());
                        if (!StringUtils.isEmpty(invitationCode1)) {
                            binding.lltToast.setVisibility(View.VISIBLE);
                            // The verification type is 2 for paths that contain "/edu/extract/"
                            // and 0 for the rest.
                            if (result.contains("/edu/extract/")) {
                                presenter.cooperationVerify(mContext, 2, invitationCode1);
                            } else {
                                presenter.cooperationVerify(mContext, 0, invitationCode1);
                            }
                        }
                    }
                    return;
                }

                // Casting code: shows loading and looks up the screen number. ScreenCastResult
                // then receives the address and port or a network failure.
                if (result.contains("xfmirror")) {
                    int index = result.indexOf(SCREEN_NUM);
                    String screenNum = result.substring(index + SCREEN_NUM.length());
                    Log.d(SUBTAG, "screenNum==" + screenNum);
                    LoadingUtils.showLoading(this);
                    ScreenNumUtils.startScreenCast(screenNum, new ScreenCastResult(new WeakReference<>(this)));
                    return;
                }

                // Mini-program codes pass the "castorId" query value to the document screen as
                // requestId.
                if (result.contains("https://www.scanhost.example/wxapp")) {
                    String requestId = uri.getQueryParameter("castorId");
                    Bundle bundle = new Bundle();
                    bundle.putString("requestId", requestId);
                    bundle.putBoolean("isScan", true);
                    toActivity(mContext, DocumentFileActivity.class, bundle);
                    finish();

                } else {
                    // Any other code on an accepted host opens in the web page screen with type 7
                    // and the full text as the URL.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 7);
                    bundle.putString("url", result);
                    toActivity(mContext, MyWebViewActivity.class, bundle);
                    finish();
                }
            } else {
                // A valid URI whose host is not accepted is rejected, and scanning restarts after
                // the countdown.
                ToastUtils.show(MyApplication.getInstance().getApplicationContext(), getString(R.string.please_show_the_correct_QR_code));
                initTime();
            }
        } else {
            // For example, {"requestId":"r1"} opens the document screen with requestId "r1". Text
            // that is not JSON, or that has no requestId key, gets a toast and the countdown.
            try {
                JSONObject jsonObject = new JSONObject(result);
                Bundle bundle = new Bundle();
                bundle.putString("requestId", jsonObject.getString("requestId"));
                bundle.putBoolean("isScan", true);
                toActivity(mContext, DocumentFileActivity.class, bundle);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(mContext, getString(R.string.please_show_the_correct_QR_code));
                initTime();
            }

        }
    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Adds or removes the flash hint at the end of the scan box tip, and never adds it twice.
        String tipText = binding.zxingview.getScanBoxView().getTipText();
        String ambientBrightnessTip = getString(R.string.turn_on_the_flash);
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                binding.zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Keeps the text before the hint: "Align code" plus the hint becomes "Align code"
                // again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                binding.zxingview.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logged; the scanner stays as it is.
        LogUtils.e("TAG", "打开相机出错");
    }

    @Override
    public void onFileExtractSuccess(BaseExtractBean baseBean) {
        ToastUtils.showToast(mContext, getString(R.string.extract_success));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", baseBean.getDestFileID());
        if (isScan) {
            map.put("method", "0");
        } else {
            map.put("method", "1");
        }
        IFlyCollectorUtils.getInstance().addEvent("AD0000100004", map);
        ToastUtils.showToast(mContext, getString(R.string.extract_success));
        //更新文件列表
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 77);
        LoadingUtils.dismissLoading();
        MyApplication.toActivity(this, MainActivity.class, null);
    }


    @Override
    public void onShareFileSuccess(String shareCode, BaseExtractBean baseBean) {
        ToastUtils.showToast(mContext, getString(R.string.extract_success));
        HashMap<String, String> map = new HashMap<>();
        map.put("id", baseBean.getDestFileID());
        if (isScan) {
            map.put("method", "0");
        } else {
            map.put("method", "1");
        }
        IFlyCollectorUtils.getInstance().addEvent("AD0000100004", map);
        ToastUtils.showToast(mContext, getString(R.string.extract_success));
        //更新文件列表
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 77);
        LoadingUtils.dismissLoading();
        MyApplication.toActivity(this, MainActivity.class, null);
    }

    @Override
    public void onDocumentInfo(String shareCode, DocumentBean baseBean) {
        // Continues the share-code flow: file status 2 gets a deleted-file toast and immediate
        // respotting. Any other status passes the same share code on to getShareFile.
        if (baseBean.getFsStatus() == 2) {
            binding.lltToast.setVisibility(View.GONE);
            ToastUtils.show(mContext, getString(R.string.user_delete_file));
            binding.zxingview.startSpot();
            return;
        }
        presenter.getShareFile(mContext, shareCode);
    }

    @Override
    public void onCooperationVerifySuccess() {
        // Sends message 66 so document lists refresh, then hides the overlay and closes the
        // scanner.
        ToastUtils.showToast(mContext, getString(R.string.cooperation_verify_success));
        //发送消息刷新文档列表文件
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 66);
        binding.lltToast.setVisibility(View.GONE);
        finish();
    }


    private void initTime() {
        // Starts a fresh Timer whose first tick runs at once and then every 1000 ms. mHandler
        // counts these ticks down from the current length.
        timer = new Timer();
        // 创建一个TimerTask，因为Timer意味着是一个定时器，
        // 每隔一定的间隔时间执行一个任务，因此需要这个TimerTask
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 利用Handler来传递信息
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and drops both the task and the timer. It is safe to call when neither is set, as
     * onDestroy does.
     */
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Bundle key that onCastError uses to pass the cast error text to MainActivity.
     */
    public static final String ERROR_MESSAGE = "error_message";

    private void showCloud(int type, String result) {

        // Shared by the share and extract paths: the storage-limit flag is checked first, and when
        // set no request is sent.
        if (MyApplication.mPreferenceProvider.getMemoryCapacityLimit()) {
            /**
             * 可用空间不足
             */
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.memory_capacity_limit), mContext.getResources().getString(R.string.neglect), mContext.getResources().getString(R.string.clean_up), 3, new MessageDialogUtils.OnMessageDialogListener() {
                @Override
                public void onMessageDialogClick() {
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 88);
                    ScanActivity.this.finish();
                }
            });
        } else {
            if (type == 0) {
                // Share path: the code runs to the end of the text, so "...?shareCode=x9" gives
                // "x9", and the presenter fetches that file's info.
                int index = result.indexOf("shareCode=");
                String shareCode = result.substring(index + "shareCode=".length(), result.length());
                if (!StringUtils.isEmpty(shareCode)) {
                    binding.lltToast.setVisibility(View.VISIBLE);
                    presenter.getShareFileInfo(mContext, shareCode);
                }
            } else {
                // Extract path: "...?extractCode=k7&folderName=Docs" splits into two parts, giving
                // code "k7" and folder "Docs". Only the second part is searched for folderName,
                // and folderName stays "" when no "&" is present.
                String[] split = result.split("&");
                int index1 = split[0].indexOf("extractCode=");
                String shareCode = split[0].substring(index1 + "extractCode=".length(), split[0].length());
                String folderName = "";
                if (split.length > 1) {
                    int index2 = split[1].indexOf("folderName=");
                    folderName = split[1].substring(index2 + "folderName=".length(), split[1].length());
                }
                if (!StringUtils.isEmpty(shareCode)) {
                    binding.lltToast.setVisibility(View.VISIBLE);
                    //保存到云盘
                    presenter.getFileExtract(mContext, shareCode, "", MyApplication.mPreferenceProvider.getMinutesFid(),
                            MyApplication.mPreferenceProvider.getSession(), folderName);
                }
            }
        }
    }


    //监听投屏错误
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastError(CastError castError) {
        Log.d(SUBTAG, castError.getErrorMessage());
        // Loading is dismissed and spotting restarts 800 ms later; both are posted to the camera
        // view.
        binding.zxingview.postDelayed((() -> {
            LoadingUtils.dismissLoading();
            binding.zxingview.startSpot();
        }), 800);
        // Outside "screen_module", MainActivity opens with the error text. From "screen_module"
        // the scanner just closes.
        if (!"screen_module".equals(mCurrentModule)) {
            Bundle bundle = new Bundle();
            bundle.putString(ERROR_MESSAGE, castError.getErrorMessage());
            toActivity(mContext, MainActivity.class, bundle);
        } else {
            finish();
        }
    }

    /**
     * Set from the "origin" extra in initOnCreate; "screen_module" changes how back presses and
     * cast errors end the screen.
     */
    private String mCurrentModule;

    /**
     * Receives the screen-number lookup result. It reads the weak reference once in the
     * constructor and keeps the activity it got.
     */
    private static class ScreenCastResult implements ScreenNumUtils.CastResult {

        private final ScanActivity activity;

        public ScreenCastResult(WeakReference<ScanActivity> activity) {
            this.activity = activity.get();
        }

        @Override
        public void onGetIpAndPort(String ip, String port) {
            mIP = ip;
            mPort = port;
            activity.requestOverlayPermission();
            activity.requestAudioPermission();
        }

        @Override
        public void onCastNetFail() {
            LoadingUtils.dismissLoading();
            activity.binding.zxingview.startSpot();
        }
    }

}
