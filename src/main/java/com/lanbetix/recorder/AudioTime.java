/*
 * Counts elapsed recording time as hours, minutes and seconds and formats it for display. start
 * sets the starting value and schedules a java.util.Timer task that adds one second each second
 * unless paused. Each step passes the new text to the callback on the Timer's own background
 * thread. pause only flips a flag, so ticks keep firing but are skipped; stop cancels the Timer.
 */
package com.lanbetix.recorder;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class AudioTime implements Serializable {

    private static final long serialVersionUID = 1L;
    TimerCallback mCallback;
    private String mFormat = "%02d:%02d:%02d";
    private String mFormatM = "%02d:%02d";
    private int mHour = 0;
    private int mMinute = 0;
    private int mSecond = 0;

    public boolean isPause = false;
    Timer timer = new Timer();

    public AudioTime() {
    }

    public AudioTime(long timeInSecond) {
        setTimeInSecond(timeInSecond);
    }

    public AudioTime setCallback(TimerCallback mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    /**
     * Hours are shown only when nonzero: 1 h 2 m 5 s gives "01:02:05", while 2 m 5 s gives
     * "02:05".
     */
    public String getTime() {
        if (mHour > 0)
            return String.format(mFormat, mHour, mMinute, mSecond);
        else
            return String.format(mFormatM, mMinute, mSecond);
    }

    /**
     * 设置秒计时
     *
     * @param second
     */
    public void setTimeInSecond(long second) {
        // Splits the total by repeated division: 3725 gives 5 seconds, leaves 62 minutes, which
        // gives 2 minutes and 1 hour.
        mSecond = (int) (second % 60);
        second = second / 60;
        mMinute = (int) (second % 60);
        mHour = (int) (second / 60);
    }

    /**
     * 开始计时 可设置开始时间
     *
     * @param startTime 秒
     */
    public void start(long startTime) {
        isPause = false;
        timer = new Timer();
        setTimeInSecond(startTime);

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                if (!isPause)
                    add(1);
            }
        };
        // The first tick comes one second after start, then one every second.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 开始计数
     */
    public void start() {
        start(0);
    }

    /**
     * 暂停 / 继续
     *
     * @param pause
     */
    public void pause(boolean pause) {
        if (isPause == pause)  return;
        isPause = pause;
    }

    /**
     * 停止计时
     */
    public void stop() {
        timer.cancel();
    }

    private void add(int second) {
        mSecond += second;
        // Carries overflow upward: with a step of one, 59 s becomes 0 s and the minute advances,
        // and 60 minutes roll into an hour; hours have no upper bound.
        if (mSecond >= 60) {
            mSecond = mSecond % 60;
            mMinute++;
            if (mMinute >= 60) {
                mMinute = mMinute % 60;
                mHour++;
            }
        }
        if (mCallback != null) {
            mCallback.onStep(getTime());
        }
    }

    public interface TimerCallback {
        public void onStep(String time);
    }

}
