/*
 * Static logging front end over android.util.Log. Each call prefixes the tag with APP_PREFIX and
 * prints only when DEBUG is true and the call's level is at least log_level. The levels use the
 * same numbers as Log's constants, 2 for verbose up to 6 for error, so setLogLevel(4) silences v
 * and d while i, w and e still print.
 */
package com.iflytek.cast.utils;

import android.util.Log;

public class IFVLog {

    public final static String APP_PREFIX = "IFVCAST_";

    /**
     * 打印信息开关
     */
    public static boolean DEBUG = true;

    /**
     * With debug off, nothing prints at any level.
     */
    public static void setDebug(boolean debug) {
        IFVLog.DEBUG = debug;
    }

    /**
     * log的级别常量--按照标准顺序排列
     **/
    private static final int VERBOSE = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;
    /**
     * The default of 2 lets every level through.
     */
    private static int log_level = 2;
    /**
     * Any int is accepted: 2 or less prints everything, and 7 or more prints nothing.
     */
    public static void setLogLevel(int logLevelg){
        IFVLog.log_level = logLevelg;
    }

    /**
     * @param tag     日志输出tag标识
     * @param message 日志输出内容
     */
    public static void v(String tag, String message) {
        // With log_level 3, VERBOSE 2 >= 3 is false, so the call is skipped.
        if (DEBUG && VERBOSE >= log_level)
            Log.v(APP_PREFIX + tag, message);
    }

    /**
     * @param tag 日志输出tag标识
     * @param msg 日志输出内容
     * @param tr  抛出异常
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (DEBUG && VERBOSE >= log_level)
            Log.v(APP_PREFIX + tag, msg, tr);
    }

    /**
     * @param tag     日志输出tag标识
     * @param message 日志输出内容
     */
    public static void d(String tag, String message) {
        if (DEBUG && LEVEL_DEBUG >= log_level)
            Log.d(APP_PREFIX + tag, message);
    }

    /**
     * @param tag 日志输出tag标识
     * @param message 日志输出内容
     * @param tr 抛出异常
     */
    public static void d(String tag, String message, Throwable tr) {
        // When the third argument is a Throwable, Java picks this overload over the varargs one,
        // so the exception's stack trace is logged.
        if (DEBUG && LEVEL_DEBUG >= log_level)
            Log.d(APP_PREFIX + tag, message, tr);
    }

    /**
     * @param tag     日志输出tag标识
     * @param message 日志输出内容
     */
    public static void d(String tag, String message, Object... args) {
        // String.format runs only after the level check passes, and a placeholder without a
        // matching argument throws there, inside the logging call.
        if (DEBUG && LEVEL_DEBUG >= log_level)
            Log.d(APP_PREFIX + tag, String.format(message, args));
    }

    public static void i(String tag, String message, Throwable tr) {
        if (DEBUG && INFO >= log_level)
            Log.i(APP_PREFIX + tag, message, tr);
    }

    public static void i(String tag, String message, Object... args) {
        if (DEBUG && INFO >= log_level)
            Log.i(APP_PREFIX + tag, String.format(message, args));
    }

    public static void i(String tag, String msg) {
        if (DEBUG && INFO >= log_level)
            Log.i(APP_PREFIX + tag, msg);
    }



    /**
     * @param tag     日志输出tag标识
     * @param message 日志输出内容
     */
    public static void w(String tag, String message) {
        if (DEBUG && WARN >= log_level)
            Log.w(APP_PREFIX + tag, message);
    }

    /**
     * @param tag     日志输出tag标识
     * @param message 日志输出内容
     */
    public static void e(String tag, String message) {
        if (DEBUG && ERROR >= log_level)
            Log.e(APP_PREFIX + tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        if (DEBUG && ERROR >= log_level)
            Log.e(APP_PREFIX + tag, message, tr);
    }

    /**
     * Formats like the debug varargs form, so a stray % in message can throw when the level
     * passes.
     */
    public static void e(String tag, String message, Object... args) {
        if (DEBUG && ERROR >= log_level)
            Log.e(APP_PREFIX + tag, String.format(message, args));
    }

}
