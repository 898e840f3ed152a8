/*
 * Loads a native library by name and reports success as a boolean instead of throwing.
 */
package com.iflytek.idata.util;

import android.content.Context;

public class Linker {

    private static final String TAG = "Linker";

    /**
     * 加载 native 库，库不存在时返回 false
     */
    public static boolean loadLibrary(Context context, String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            Logging.w(TAG, "load library " + libName + " failed: " + e);
            return false;
        }
    }
}
