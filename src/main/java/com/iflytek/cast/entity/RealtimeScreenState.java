/*
 * Holds the state of one live cast: an atomic state code, the start time and the screen-capture
 * result intent. Any state other than STATE_END counts as casting, and the duration is measured
 * from the stored start time.
 */
package com.iflytek.cast.entity;

import android.content.Intent;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实时投屏状态信息
 */
public class RealtimeScreenState implements Serializable {
    //投屏状态
    private AtomicInteger castState = new AtomicInteger(STATE_END);
    //开始投屏时间戳
    private long startCastTimestamp;
    //录屏数据
    private Intent resultData;

    public long getStartCastTimestamp() {
        return startCastTimestamp;
    }

    public void setStartCastTimestamp(long startCastTimestamp) {
        this.startCastTimestamp = startCastTimestamp;
    }

    public boolean isCast() {
        // Paused and reconnecting states also count as casting.
        return castState.get() != STATE_END;
    }

    public void setCastState(int sate) {
        castState.set(sate);
    }

    public int getCastState() {
        return castState.get();
    }

    public void setResultData(Intent resultData) {
        this.resultData = resultData;
    }

    public Intent getResultData() {
        return resultData;
    }

    /**
     * 当前投屏时常
     *
     * @return
     */
    public long calcCurrCastDuration() {
        // An unset start time of 0 or less gives 0 rather than the whole clock value. Example:
        // start 1000 and now 6000 give 5000 ms.
        if (startCastTimestamp <= 0) {
            return 0;
        }
        return System.currentTimeMillis() - startCastTimestamp;
    }


    public static final int STATE_END = 0;
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_RECONNECT = 3;

}
