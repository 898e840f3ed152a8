/*
 * Sends a Handler message repeatedly from one shared Timer; starting a new schedule cancels the
 * previous one, so at most one runs.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器，定时向Handler发送消息
 */
public class TimerUtil {

    private static volatile TimerUtil mInstance;
    private Timer mTimer;

    private TimerUtil() {
    }

    public static TimerUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TimerUtil.class) {
                if (mInstance == null) {
                    mInstance = new TimerUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 间隔period毫秒后开始，每隔period毫秒发送一次what
     */
    public void startTimer(Handler handler, int what, long period) {
        // Uses the period as the initial delay as well.
        startTimer(handler, what, period, period);
    }

    /**
     * 延时delay毫秒后开始，每隔period毫秒发送一次what
     */
    public synchronized void startTimer(final Handler handler, final int what, long delay, long period) {
        // Cancels any earlier schedule before starting the new one.
        clearTimer();
        mTimer = new Timer();
        // Delay is clamped to 0 and period to at least 1 ms, since Timer rejects negative delays
        // and non-positive periods.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; the message is then handled on the Handler's own
                // thread.
                handler.sendEmptyMessage(what);
            }
        }, Math.max(0, delay), Math.max(1, period));
    }

    public synchronized void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
