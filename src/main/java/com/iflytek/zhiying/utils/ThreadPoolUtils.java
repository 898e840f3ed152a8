/*
 * Lazily creates one process-wide executor of fixed size and runs submitted tasks on it.
 */
package com.iflytek.zhiying.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池(单例)
 */
public class ThreadPoolUtils {

    private static volatile ThreadPoolUtils mInstance;
    private final ExecutorService mExecutor;

    private ThreadPoolUtils() {
        // At least two threads: 8 processors give 8, one processor gives 2.
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        // With an unbounded queue the pool never grows past its core size; extra tasks wait in
        // line.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Idle threads exit after 30 seconds, so the pool can shrink to zero.
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    public static ThreadPoolUtils newInstance() {
        // Double-checked locking on the volatile field ensures only one instance is created.
        if (mInstance == null) {
            synchronized (ThreadPoolUtils.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolUtils();
                }
            }
        }
        return mInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
