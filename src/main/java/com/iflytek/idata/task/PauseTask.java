/*
 * Records a close entry for the current session with its start time, elapsed duration and next
 * sequence index. It then saves that index and the end time in the state preferences.
 */
package com.iflytek.idata.task;

import android.content.Context;

import com.iflytek.idata.DataStorage;
import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.config.DataKeys;
import com.iflytek.idata.entity.CloseEntity;

/**
 * 应用退到后台（或崩溃）时记录本次会话的关闭信息
 */
public class PauseTask {

    private final Context mContext;

    public PauseTask(Context context) {
        mContext = context;
    }

    public void appPause() {
        long now = System.currentTimeMillis();
        CloseEntity close = new CloseEntity();
        close.sid = CollectorConfig.SID;
        // With no known session start, the close is stamped now and its duration comes out as 0.
        close.startTp = CollectorConfig.APP_START_TIME > 0 ? CollectorConfig.APP_START_TIME : now;
        close.durationLong = now - close.startTp;
        // Pre-increment gives each close a new index; e.g. INDEX 4 becomes 5, and 5 is both stored
        // on the record and saved.
        close.index = ++CollectorConfig.INDEX;
        DataStorage.addClose(mContext, close);
        DataStorage.getStateSp(mContext).edit()
                .putInt(DataKeys.CURRENT_INDEX, CollectorConfig.INDEX)
                .putLong(DataKeys.END_MILLIS, now)
                .commit();
    }
}
