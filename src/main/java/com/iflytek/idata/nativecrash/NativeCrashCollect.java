/*
 * Loads the native library "idata" through Linker and, only when that reports success, passes the
 * context and callback to native code so crashes are reported back to it.
 */
package com.iflytek.idata.nativecrash;

import android.content.Context;

import com.iflytek.idata.util.Linker;

/**
 * Crash收集
 *
 */
public class NativeCrashCollect {
    private static final String CRASH_COLLECT_LIB_NAME = "idata";

    public static boolean loadLibrary(Context context, NativeCrashCallback nativeCrashCallback) {

        boolean result = Linker.loadLibrary(context, CRASH_COLLECT_LIB_NAME);
        if (result) {
            nativeCrashCollectInit(context, nativeCrashCallback);
        }
        return result;
    }

    /**
     * 注册 native crash 回调对象
     * @param object
     */
    private static native void nativeCrashCollectInit(Context context, Object object);
}
