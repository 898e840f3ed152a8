/*
 * Shows a single non-cancellable progress dialog and hides it, from any thread. Both entry points
 * funnel through runOnMain, so the shared mDialog is only read and written on the main thread.
 * Showing a new dialog first dismisses the current one, so at most one is tracked at a time.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.iflytek.zhiying.R;

/**
 * 加载框
 */
public class LoadingUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The dialog currently on screen, or null; it is set only after show succeeds.
     */
    private static Dialog mDialog;

    public static void showLoading(Context ctx) {
        // Unwraps wrapper contexts until an Activity is found, since the dialog is built on an
        // activity context.
        while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // Non-activity contexts and finishing activities are ignored without any message.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }
        final Context context = ctx;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
                Dialog dialog = new Dialog(context, R.style.MyLoadingDialog);
                dialog.setContentView(new ProgressBar(context));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                try {
                    // If show throws, the error is logged and mDialog stays null.
                    dialog.show();
                    mDialog = dialog;
                } catch (Exception e) {
                    LogUtils.e("LoadingUtils", "showLoading", e.toString());
                }
            }
        });
    }

    public static void dismissLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                LogUtils.e("LoadingUtils", "dismissLoading", e.toString());
            }
            // Cleared even if dismiss threw, so the next call starts fresh.
            mDialog = null;
        }
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
