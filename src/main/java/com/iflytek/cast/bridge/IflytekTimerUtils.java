/*
 * Wraps a java.util.Timer that calls a listener repeatedly on a fixed-delay schedule. The expected
 * order is: set the listener, call startTimer, then call exit to stop.
 */
package com.iflytek.cast.bridge;

import com.iflytek.cast.utils.IFVLog;

import java.util.Timer;
import java.util.TimerTask;

public class IflytekTimerUtils {

    private Timer timer;
    private TimerTask task;
    public static int PERIOD_TIME = 500;
    public static final int DISCONNECT_TIME = 8000;
    public static int sIntervalTime;
    private OnScheduleListener mListener;

    public IflytekTimerUtils() {
        IFVLog.d("Constraints", "HeartbeatTimer init");
        // One Timer per instance. Once exit has cancelled it, calling startTimer on the same
        // instance throws IllegalStateException, so restarting needs a new instance.
        timer = new Timer();
    }

    public void startTimer(long delay, long period) {
        task = new TimerTask() {
            @Override
            public void run() {
                // The listener is read on each tick, so setting it after startTimer still takes
                // effect; while none is set, ticks do nothing.
                if (mListener != null) {
                    mListener.onSchedule();
                }
            }
        };
        timer.schedule(task, delay, period);
    }

    public void exit(){
        if (timer != null){
            timer.cancel();
        }

        if (task != null){
            task.cancel();
        }

    }

    public void setOnScheduleListener(OnScheduleListener listener) {
        mListener = listener;
    }

    public interface OnScheduleListener {
        void onSchedule();
    }
}
