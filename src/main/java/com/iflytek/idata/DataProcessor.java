/*
 * Validates custom events and errors and queues each one on a single daemon worker thread that
 * writes it through DataStorage, so callers do not wait on storage. Event processing also stores
 * the application context, starts a session id when none is set, and stamps each event with it.
 * Error processing reuses that stored context, so errors are dropped until an event has gone
 * through. Storage failures on the worker are logged and swallowed.
 */
package com.iflytek.idata;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.entity.ErrorEntity;
import com.iflytek.idata.entity.EventEntity;
import com.iflytek.idata.util.Logging;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件、错误的处理：校验后在单个后台线程写入 DataStorage
 */
public class DataProcessor {

    private static final String TAG = "Collector";

    private static final DataProcessor sInstance = new DataProcessor();

    /**
     * One thread keeps writes in submission order; as a daemon it does not keep the process alive.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "iFlyCollector");
        t.setDaemon(true);
        return t;
    });

    /**
     * Written by eventProcess and read by errorProcess on any thread, hence volatile.
     */
    private volatile Context mContext;

    private DataProcessor() {
    }

    public static DataProcessor getDataProcessor() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    void eventProcess(Context context, IFlyCollector.EventInfo info) {
        // Disabled collection or null input returns quietly and leaves the stored context
        // unchanged.
        if (context == null || info == null || !CollectorConfig.IS_ENABLE) {
            return;
        }
        // Falls back to the given context when it reports no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final EventEntity event = new EventEntity(info);
        if (!event.isLegal()) {
            return;
        }
        long now = System.currentTimeMillis();
        // A new session id is 32 hex characters (a UUID with its four dashes removed), and
        // APP_START_TIME marks the moment it began.
        if (TextUtils.isEmpty(CollectorConfig.SID)) {
            // 首个事件开启会话
            CollectorConfig.SID = UUID.randomUUID().toString().replace("-", "");
            CollectorConfig.APP_START_TIME = now;
        }
        event.type = EventEntity.TYPE_CUSTOM;
        event.sid = CollectorConfig.SID;
        event.startTs = now;
        event.localStartTs = now;
        // The uid is attached only while binding is on and a current uid exists; otherwise the
        // event keeps the uid it was built with.
        if (CollectorConfig.BIND && !TextUtils.isEmpty(CollectorConfig.CurrentUid)) {
            event.uid = CollectorConfig.CurrentUid;
        }
        // Captured in a local so the queued task writes with the context that was current when it
        // was queued.
        final Context ctx = mContext;
        mExecutor.execute(() -> {
            try {
                DataStorage.addEvent(ctx, event);
            } catch (Throwable e) {
                Logging.e(TAG, "add event error " + e);
            }
        });
    }

    /**
     * 记录错误
     *
     * @param type   错误类型，如 block、system
     * @param msg    错误摘要
     * @param detail 错误详情（堆栈）
     */
    public void errorProcess(String type, String msg, String detail) {
        final Context ctx = mContext;
        // Until eventProcess has run once, mContext is null and every error is dropped with a
        // warning.
        if (ctx == null || !CollectorConfig.IS_ENABLE) {
            Logging.w(TAG, "collector not ready, drop error " + type);
            return;
        }
        final ErrorEntity error = new ErrorEntity();
        error.errorType = type;
        error.errorLabel = msg;
        error.msg = detail;
        mExecutor.execute(() -> {
            try {
                DataStorage.addError(ctx, error);
            } catch (Throwable e) {
                Logging.e(TAG, "add error error " + e);
            }
        });
    }
}
