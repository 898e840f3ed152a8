// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.v2.utils;

import android.util.Log;

public class LogUtils {

    private static boolean sEnable = true;
    private static String sTag = "DripPay";
    private static int sLevel = Log.VERBOSE;

    public static void setEnableLog(boolean enable) {
        sEnable = enable;
    }

    public static void setCustomTag(String tag) {
        sTag = tag;
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    private static void log(int level, String tag, String msg) {
        if (sEnable && level >= sLevel) {
            Log.println(level, sTag + "-" + tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }
}
