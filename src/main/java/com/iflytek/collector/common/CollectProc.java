/*
 * Singleton that drives collection and upload. init starts a background HandlerThread, registers a
 * connectivity broadcast receiver, and posts a delayed init message. Network-change and
 * Wi-Fi-connected broadcasts become handler messages; when the network is available, a separate
 * thread scans each log type's cache directory and resends its files. New records go through
 * sendNewTask to a single-thread executor running UploadTask, and small retransmissions share that
 * executor, so they run one at a time with new uploads. mContext is shared by all these threads,
 * and init must set it before sendNewTask or any broadcast arrives.
 */
package com.iflytek.collector.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.collector.common.config.CollectConfig;
import com.iflytek.collector.common.net.RetransmissionTask;
import com.iflytek.collector.common.net.UploadTask;
import com.iflytek.collector.common.util.CollectUtil;
import com.iflytek.collector.common.util.Logger;
import com.iflytek.collector.common.util.NetworkUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 收集信息处理类
 */
public class CollectProc {

    private static final String TAG = "Collector";
    /**
     * s_ Instance : 单例模式
     */
    private volatile static CollectProc s_Instance;


    /**
     * Subdirectory names scanned under the files directory, matching the cache types defined in
     * CacheManager.
     */
    private static final String[] LOG_TYPE = new String[]{
            CacheManager.TYPE_FREE_LOG,
            CacheManager.TYPE_TEST_FREE_LOG,
            CacheManager.TYPE_SALOG,
            CacheManager.TYPE_TEST_SALOG};

    //向handler转发的数据类型
    private static final int MSG_INIT_SUCCESS = 1;
    private static final int MSG_NETWORK_STATE_CHANGE = 2;
    private static final int MSG_WIFI_CONNECTED = 3;


    // 设备Application Context
    private Context mContext;

    /**
     * A single worker thread runs queued UploadTask and RetransmissionTask jobs one at a time, in
     * submission order.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    /**
     * 网络广播消息接收后的线程通知
     */
    private Handler mHandler;


    /**
     * 网络状态广播注册标记
     */
    private volatile boolean mIsReceiverRegisted;

    /**
     * Set before a scan thread starts and cleared when it finishes; while it is set, further scan
     * requests are dropped.
     */
    private volatile boolean mIsTaskScaning;


    private CollectProc() {
    }
    /**
     * 收集信息初始化
     *
     * @param ctx the ctx
     */
    void init(Context ctx) {
        // ctx is stored as given, so registerReceiver below uses it rather than switching to the
        // application context.
        mContext = ctx;
        HandlerThread handlerThread = new HandlerThread("Iflytek_Collector");
        handlerThread.start();
        // Messages are handled in order on the background thread, so broadcast handling stays off
        // the main thread; the scan itself runs on yet another thread so this handler is not
        // blocked.
        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_INIT_SUCCESS:
                            execExtension();
                            break;
                        case MSG_NETWORK_STATE_CHANGE:
                        // Both messages share one handler, and the network is rechecked here
                        // because the message may have been delayed after the broadcast.
                        case MSG_WIFI_CONNECTED:
                            if (NetworkUtil.isNetworkAvailable(mContext)) {
                                // 网络可用
                                Logger.i(TAG, "network is available");
                                scanHistoryTasks();
                            }
                            break;
                    }
                }

            }
        };
        // 注册网络监听
        registerReceiver(mContext);
        Message message = mHandler.obtainMessage(MSG_INIT_SUCCESS);
        // After 5 seconds, execExtension runs on the handler thread.
        mHandler.sendMessageDelayed(message, 5 * 1000);
    }

    private void execExtension() {
        // The reflective calls run only outside test mode, and any failure, including a missing
        // class, is silently ignored.
        if (!CollectConfig.TEST_MODE) {
            //非测试调试
            try {
                Class<?> DeviceInfoProxy = Class.forName("com.iflytek.collector.light.proxy.DeviceInfoProxy");
                Object obj = DeviceInfoProxy.getMethod("getProxy", Context.class).invoke(null,
                        mContext);
                DeviceInfoProxy.getMethod("setAppId", String.class).invoke(obj, CollectUtil.getAppid(mContext));
            } catch (Throwable e) {
            }
        }
    }

    private void scanHistoryTasks() {
        if (mIsTaskScaning) {
            Logger.i(TAG, "is scanning now, return");
            return;
        }
        mIsTaskScaning = true;
        new Thread() {
            @Override
            public void run() {
                scanHistoryTasks(mContext.getFilesDir().getPath());
                mIsTaskScaning = false;
            }
        }.start();
    }

    /**
     * 收集信息调用入口
     *
     * @return the instance
     */
    public static CollectProc getInstance() {

        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // constructed instance.
        if (s_Instance == null) {
            synchronized (CollectProc.class) {
                if (s_Instance == null) {
                    s_Instance = new CollectProc();
                }
            }
        }
        return s_Instance;
    }

    /**
     * 新的任务信息录入
     *
     * @param params the params
     * @param jo     the jo
     * @param type   the type
     */
    public void sendNewTask(Map<String, String> params, JSONObject jo, String type) {

        // UploadTask receives mContext as it is now, which is null if init has not been called.
        pool.execute(new UploadTask(mContext, params, jo, type));
    }
    /**
     * 注册网络监听广播
     *
     * @param ctx the ctx
     */
    private void registerReceiver(Context ctx) {
        // The flag keeps a second call from registering another receiver.
        if (null != ctx && !mIsReceiverRegisted) {
            if (null == mContext) {
                mContext = ctx.getApplicationContext();
            }
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

            mContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    doBroadcastMessage(intent);
                }
            }, intentFilter);
            mIsReceiverRegisted = true;
            Logger.d(TAG, "receiver register success.");
        }
    }

    /**
     * 广播接收到消息后的处理
     *
     * @param intent the intent
     */
    private void doBroadcastMessage(Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A connectivity change is forwarded immediately without inspecting extras; whether the
        // network is usable is decided later, in the handler.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Logger.d(TAG, "network state change.");
            Message message = mHandler.obtainMessage(MSG_NETWORK_STATE_CHANGE);
            mHandler.sendMessage(message);
        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

            // 当wifi网络连接变化时
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                if (parcelableExtra instanceof NetworkInfo) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    if (networkInfo.isConnected()) {
                        Logger.i(TAG, " wifi is connected");
                        // Removing any pending message first collapses a burst of "connected"
                        // broadcasts into one message, 3 seconds after the last one.
                        mHandler.removeMessages(MSG_WIFI_CONNECTED);
                        Message message = mHandler.obtainMessage(MSG_WIFI_CONNECTED);
                        mHandler.sendMessageDelayed(message, 3000);
                    }
                }
            }
        }
    }

    /**
     * 扫描历史日志数据，对于需要发送的数据进行发送逻辑
     */
    private void scanHistoryTasks(String parentPath) {
        for (String type : LOG_TYPE) {
            scanAndSend(type, new File(parentPath + "/" + type));
        }
    }

    private void retransmission(File file, String type) {
        // Files strictly larger than the limit are sent inline on the scan thread; a file of
        // exactly CACHE_FILE_SIZE bytes is queued on the executor instead.
        if (file.length() > CollectConfig.CACHE_FILE_SIZE) {
            new RetransmissionTask(mContext, file, type).run();
        } else {
            pool.execute(new RetransmissionTask(mContext, file, type));
        }
    }

    private void scanAndSend(String type, File dir) {
        if (!dir.exists()){
            return;
        }
        File[] files = CacheManager.scanFiles(dir);
        if (null != files && files.length > 0) {
            for (File f : files) {
                if (f.exists() && f.isFile()) {
                    // The network is checked before each file; once it is lost, the rest of this
                    // directory and its deletion are skipped, but the other log types are still
                    // scanned.
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        retransmission(f, type);
                        // Pauses 200 ms between files so they are not all sent at once.
                        SystemClock.sleep(200);
                    } else {
                        Logger.i(TAG, "network is invalid, stop send");
                        return;
                    }
                }
            }
        }
        // File.delete on a directory succeeds only when it is empty, so the directory remains
        // while any file, including one still queued for retransmission, is left in it.
        dir.delete();
    }

}
