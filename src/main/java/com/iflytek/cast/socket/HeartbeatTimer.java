/*
 * Runs a listener callback periodically on a java.util.Timer background thread. startTimer
 * schedules a task that fires the current listener, and exit cancels both the timer and the task.
 */
package com.iflytek.cast.socket;

import java.util.Timer;
import java.util.TimerTask;

public class HeartbeatTimer {

    private  Timer timer = new Timer();
    private  TimerTask task;
    private OnScheduleListener mListener;

    public void startTimer(long delay, long period){
        task = new TimerTask() {
            @Override
            public void run() {
                // The listener is read on every tick, so one set after startTimer still takes
                // effect, and a null listener makes the tick do nothing.
                if(mListener != null){
                    mListener.onSchedule();
                }
            }
        };
        //delay 延迟触发
        timer.schedule(task, delay, period);
    }


    public void exit()
    {
        // A cancelled Timer cannot schedule again, so calling startTimer after exit throws
        // IllegalStateException.
        if (timer!=null){timer.cancel();}
        if (task!=null){task.cancel();}
    }

    public void setOnScheduleListener(HeartbeatTimer.OnScheduleListener listener)
    {
        mListener = listener;
    }

    public interface OnScheduleListener {
        void onSchedule();
    }

}
