/*
 * Represents one event and checks it before use. An event is built either from an id alone or by
 * copying fields from an IFlyCollector.EventInfo. isLegal then validates the id, the duration and
 * the optional udMap against CollectorConfig limits and DataUtil.isLegal. The remaining public
 * fields are filled in by callers.
 */
package com.iflytek.idata.entity;

import android.text.TextUtils;

import com.iflytek.idata.IFlyCollector;
import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.util.DataUtil;
import com.iflytek.idata.util.Logging;

import java.util.Map;

/**
 * 事件Bean。
 */
public class EventEntity {

    private static final String TAG = "EventEntity";
    /**
     * account type.
     */
    public static final String TYPE_ACCOUNT = "account";

    /**
     * page type.
     */
    public static final String TYPE_PAGE = "page";

    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_BIND_USER_ID = "user_login";
    public static final String TYPE_UNBIND_USER_ID = "user_logout";

    public String type;

    public String uid, mid, oid, sid, extString, idString;

    public long startTs, localStartTs;

    public int index;

    public long durationLong;

    public Map<String, String> udMap;

    public EventEntity(String eventId) {
        this.idString = eventId;
    }

    /**
     * Stores the references that EventInfo returns; this constructor does not copy udMap.
     */
    public EventEntity(IFlyCollector.EventInfo eventInfo) {
        this.idString = eventInfo.getEventId();
        this.extString = eventInfo.getExtension();
        this.mid = eventInfo.getModuleId();
        this.oid = eventInfo.getObjectId();
        this.durationLong = eventInfo.getDuration();
        this.udMap = eventInfo.getUdMap();

    }

    /**
     * A null or empty id fails before DataUtil.isLegal is consulted.
     */
    private boolean isEventIdValid() {
        return !TextUtils.isEmpty(idString) && DataUtil.isLegal(idString);
    }

    /**
     * Returns false at the first failing check and logs which check failed. It also returns false
     * for any Exception thrown while checking, so callers get a plain boolean.
     */
    public boolean isLegal() {
        try {
            if (!isEventIdValid()) {
                Logging.e(TAG, "event id is invalid");
                return false;
            }

            // A duration of zero is accepted; only negative values are rejected.
            if (durationLong < 0) {
                Logging.e(TAG, "event duration cannot be negative");
                return false;
            }

            if (udMap != null) {
                // A map with exactly 100 entries passes, while 101 entries fail.
                if (udMap.size() > CollectorConfig.MAP_SIZE_MAX) {
                    Logging.e(TAG, "invalid event map, size large than " + CollectorConfig.MAP_SIZE_MAX);
                    return false;
                }

                // Only keys are passed to DataUtil.isLegal; values are not checked, and a null map
                // skips every map check.
                for (Map.Entry<String, String> entry : udMap.entrySet()) {
                    if (!DataUtil.isLegal(entry.getKey())) {
                        Logging.e(TAG, "key " + entry.getKey() + " length is large than " + CollectorConfig.LENGTH_MAX + " or has invalid characters");
                        return false;
                    }

                }
            }

            return true;
        } catch (Exception e) {
            Logging.w(TAG, "invalid event param " + e.toString());
            return false;
        }
    }
}
