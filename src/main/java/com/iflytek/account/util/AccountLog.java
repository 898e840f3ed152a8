/*
 * Sends all SDK logging through Android's Log under one shared tag, prefixing each debug message
 * with the caller's own tag; a null throwable is ignored instead of logged.
 */
package com.iflytek.account.util;

import android.util.Log;

/**
 * SDK日志
 */
public class AccountLog {
    private static final String TAG = "AccountSDK";

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, throwable.toString(), throwable);
        }
    }
}
