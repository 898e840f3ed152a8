/*
 * Reports analytics events through IFlyCollector.onEvent with the application instance as context.
 * The constructor of the lazily created singleton copies BaseConstans.APP_ID into
 * CollectorConfig.APP_ID, so the id is set before any event goes out through this class. Every
 * addEvent overload builds a fresh map and funnels into record.
 */
package com.iflytek.zhiying.utils;

import com.iflytek.idata.IFlyCollector;
import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件上报
 */
public class IFlyCollectorUtils {

    private static final String TAG = "IFlyCollectorUtils";
    /** 启动/进入首页事件 */
    private static final String EVENT_APP_START = "AD0000100001";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile IFlyCollectorUtils mInstance;

    private IFlyCollectorUtils() {
        // 上报头里的应用 id
        CollectorConfig.APP_ID = BaseConstans.APP_ID;
    }

    public static IFlyCollectorUtils getInstance() {
        if (mInstance == null) {
            synchronized (IFlyCollectorUtils.class) {
                if (mInstance == null) {
                    mInstance = new IFlyCollectorUtils();
                }
            }
        }
        return mInstance;
    }

    public void addEvent() {
        addEvent(EVENT_APP_START);
    }

    public void addEvent(String eventId) {
        record(eventId, new HashMap<String, String>());
    }

    public void addEvent(String eventId, String key, String value) {
        Map<String, String> ext = new HashMap<>();
        ext.put(key, value);
        record(eventId, ext);
    }

    public void addEvent(String eventId, Map<String, String> ext) {
        // Null becomes an empty map and a non-null one is copied, so record always gets a fresh
        // non-null HashMap.
        record(eventId, ext == null ? new HashMap<String, String>() : new HashMap<>(ext));
    }

    // 事件统一出口
    private void record(String eventId, Map<String, String> ext) {
        LogUtils.d(TAG, "record", "eventId = " + eventId + ", ext = " + ext);
        IFlyCollector.onEvent(MyApplication.getInstance(), eventId, ext);
    }
}
