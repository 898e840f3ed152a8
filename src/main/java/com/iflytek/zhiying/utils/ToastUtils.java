/*
 * Shows short toasts from any thread, replacing the previous toast instead of queueing behind it.
 * Every entry point funnels into showToast, which resolves the application context and runs the
 * display on the main thread, where the shared mToast is read and written.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.iflytek.zhiying.MyApplication;

/**
 * Toast工具类，可在子线程调用
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast mToast;

    public static void show(Context context, String msg) {
        showToast(context, msg, Gravity.NO_GRAVITY);
    }

    public static void show(Context context, int resId) {
        Context ctx = appContext(context);
        // The id is resolved through the application context.
        show(ctx, ctx.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Gravity.NO_GRAVITY);
    }

    /**
     * 居中显示
     */
    public static void showCustomToast(Context context, String msg) {
        showToast(context, msg, Gravity.CENTER);
    }

    private static void showToast(Context context, final String msg, final int gravity) {
        // Null or empty messages are ignored.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        final Context ctx = appContext(context);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    // Cancelling the old toast means rapid calls show only the latest message.
                    mToast.cancel();
                }
                mToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
                if (gravity != Gravity.NO_GRAVITY) {
                    mToast.setGravity(gravity, 0, 0);
                }
                mToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    private static Context appContext(Context context) {
        // A null context falls back to the application instance.
        return context != null ? context.getApplicationContext() : MyApplication.getInstance();
    }
}
