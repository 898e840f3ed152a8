/*
 * Collector logging that forwards to android.util.Log. Debug and info lines are printed only while
 * CollectorConfig.DEBUG_MODE is true; warnings and errors are always printed.
 */
package com.iflytek.idata.util;

import android.util.Log;

import com.iflytek.idata.config.CollectorConfig;

/**
 * 日志输出，d/i 仅在调试模式下输出
 */
public class Logging {

    public static void d(String tag, String msg) {
        // The flag is read on each call, so switching it takes effect immediately.
        if (CollectorConfig.DEBUG_MODE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (CollectorConfig.DEBUG_MODE) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
