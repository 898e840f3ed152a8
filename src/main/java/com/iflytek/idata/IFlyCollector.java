/*
 * Public entry for recording custom events. onEvent wraps the id and parameters in an EventInfo
 * and passes it to the shared DataProcessor, which validates it and stores it off the calling
 * thread.
 */
package com.iflytek.idata;

import android.content.Context;

import java.util.Map;

/**
 * 埋点入口
 */
public class IFlyCollector {

    private static CollectCallback sCollectCallback;

    /**
     * 采集到设备标识等信息时回调
     */
    public interface CollectCallback {
        void onCollect(String key, String value);
    }

    public static CollectCallback getCollectCallback() {
        return sCollectCallback;
    }

    /**
     * 记录一个自定义事件，在后台线程写入缓存并按策略上报
     *
     * @param eventId 事件id，如 AD0000100001
     * @param udMap   事件参数，可为 null
     */
    public static void onEvent(Context context, String eventId, Map<String, String> udMap) {
        // A null context or a disabled collector makes this a no-op, and an event that EventEntity
        // reports as illegal is dropped without any signal to the caller.
        DataProcessor.getDataProcessor().eventProcess(context, new EventInfo(eventId, udMap));
    }

    /**
     * 事件信息
     */
    public static class EventInfo {

        private final String eventId;
        /**
         * Kept as the caller's map, so later changes by the caller are visible until the entity
         * reads it.
         */
        private final Map<String, String> udMap;

        public EventInfo(String eventId, Map<String, String> udMap) {
            this.eventId = eventId;
            this.udMap = udMap;
        }

        /**
         * The id is passed through unchecked; validation happens when DataProcessor builds the
         * EventEntity.
         */
        public String getEventId() {
            return eventId;
        }

        // 自定义事件不带扩展串、模块、对象和时长
        public String getExtension() {
            return null;
        }

        public String getModuleId() {
            return null;
        }

        public String getObjectId() {
            return null;
        }

        public long getDuration() {
            return 0;
        }

        public Map<String, String> getUdMap() {
            return udMap;
        }
    }
}
