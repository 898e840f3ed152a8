package com.iflytek.idata.nativecrash;

/**
 * Crash回调
 *
 */
public interface NativeCrashCallback {
    void onNativeCrash(String crashStr1, String crashStr2, String crashStr3);
}
