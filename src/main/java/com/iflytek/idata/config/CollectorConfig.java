/*
 * Process-wide settings and runtime state, held in public static fields that any collector class
 * can read or change. Some fields are volatile so that writes show up across threads. Durations
 * are written as products of 1000 ms.
 */
package com.iflytek.idata.config;

import java.util.List;
import java.util.Map;

public class CollectorConfig {

    public static boolean IS_ENABLE = true;

    public static String APP_ID;

    public static volatile String APP_ID_SOURCE = "daas";

    /**
     * 存储短暂session id，用以保存在内存中
     */
    public static volatile String SID = "";

    /**
     * 保存当前的uid，用以关联错误信息等
     */
    public static String CurrentUid = "";

    /**
     * app版本名
     */
    public static String APP_VER_NAME;

    public static String URL_CONFIG_UPDATE = "https://config.example/logconfig";

    /**
     * 86,400,000 ms, which is one day.
     */
    public static long CONFIG_CHECK_INTERVAL = 1000 * 60 * 60 * 24;

    /**
     * Six hours, 21,600,000 ms.
     */
    public static long DATA_READ_INTERVAL = 1000 * 60 * 60 * 6;

    public static boolean DEBUG_MODE = false;

    public static boolean FIRST_LAUNCH = true;

    public static volatile String PAGE_NAME = "";

    public static long APP_START_TIME = -1;

    public static int ACTIVITY_COUNT;

    /**
     * EventEntity's error message gives this as the key-length limit.
     */
    public static int LENGTH_MAX = 127;

    /**
     * EventEntity rejects any udMap with more entries than this.
     */
    public static final int MAP_SIZE_MAX = 100;

    public static long TIME_START = -1;

    public static List<String> REALTIME_EVENT_LIST;

    public static boolean IS_CAPTURE = false;

    public static boolean IS_CATCH_BLOCK = false;

    /**
     * 20 × 1024 = 20,480.
     */
    public static long SEND_THRESHOLD_SIZE = 20 * 1024;

    public static volatile boolean IS_CUSTOMIZE_DEVICE_ID = false;

    public static long SEND_INTERVAL = 60 * 1000;

    /**
     * Twelve hours, 43,200,000 ms.
     */
    public static long SEND_LOG_DUR = 12 * 60 * 60 * 1000;

    public static long SEND_LOG_SIZE = 8 * 1024;

    public static volatile int LAST_SESSION_EVENT_COUNT = 0;

    public static volatile int INDEX = 0;

    public static Map<String, String> HEADER_PARAMS;

    /**
     * Thirty seconds.
     */
    public static long RESTART_INTERVAL = 30 * 1000;

    public static boolean BACKGROUND_STATIC_ENABLE = false;

    public static boolean IS_AUTO_PAGE_MODE = false;

    public static volatile boolean BIND = false;

    public static boolean IS_CATCHNATIVE=false;
}
