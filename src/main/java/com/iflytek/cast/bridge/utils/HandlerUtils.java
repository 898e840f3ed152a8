/*
 * Keeps two lazily created, shared Handlers, one on the main looper and one on a background
 * HandlerThread, for posting work across threads; releaseHandler clears both so later getters
 * rebuild them.
 */
package com.iflytek.cast.bridge.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * 本类主要作用为提供不同线程的Handler,供不同业务做线程切换使用。
 */
public class HandlerUtils {

    private static Handler sUiHandler;

    //多线程Handler (默认为HandlerThread，有Looper对象哦)
    private static Handler sWorkingHandler;

    private HandlerUtils() {

    }

    /**
     * 获取主线程的handler。
     */
    public static Handler getUiThreadHandler() {

        // Created on first use and reused afterwards, until releaseHandler resets it.
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }

        return sUiHandler;
    }

    /**
     * 获取子线程的handler。
     */
    public static Handler getWorkingThreadHandler() {
        Log.d("wzc","handler=="+sWorkingHandler);
        if (sWorkingHandler == null) {
            HandlerThread mHandlerThread = new HandlerThread("Unity-HandlerUtils");

            // The thread must be started before getLooper, which blocks until the looper is ready.
            mHandlerThread.start();

            sWorkingHandler = new Handler(mHandlerThread.getLooper());
        }

        return sWorkingHandler;
    }

    /**
     * 释放handler
     */
    public static void releaseHandler() {
        if (sWorkingHandler != null) {
            // A null token removes every pending callback and message.
            sWorkingHandler.removeCallbacksAndMessages(null);
            sWorkingHandler = null;
        }

        if (sUiHandler != null) {
            sUiHandler.removeCallbacksAndMessages(null);
            sUiHandler = null;
        }
    }
}
