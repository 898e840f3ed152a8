/*
 * Hands out one shared cached thread pool through a lazily created singleton.
 */
package com.iflytek.zhiying.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具(单例)
 */
public class ThreadUtils {

    private static volatile ThreadUtils mInstance;
    /**
     * Creates threads on demand with no upper limit and reuses idle ones.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        if (mInstance == null) {
            synchronized (ThreadUtils.class) {
                if (mInstance == null) {
                    mInstance = new ThreadUtils();
                }
            }
        }
        return mInstance;
    }

    public ExecutorService getThreadPool() {
        // Every caller gets the same pool, so shutting it down affects all of them.
        return mThreadPool;
    }
}
