/*
 * Receives a native crash's message, native stack text and crashed thread name.
 */
package com.iflytek.idata.nativecrash;

/**
 * Crash回调
 *
 */
public interface NativeCrashCallback {
    void onNativeCrash(String crashMessage, String nativeStack, String threadName);
}
