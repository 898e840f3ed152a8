/*
 * Thin package-private wrappers that pass tag and message straight to android.util.Log, with no
 * debug-mode filter.
 */
package com.iflytek.idata.icid;

import android.util.Log;

/**
 * ICID 日志
 */
class Logger {

    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
