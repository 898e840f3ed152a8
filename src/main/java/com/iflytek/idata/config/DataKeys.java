/*
 * String keys for session and timing values; only CURRENT_INDEX is final, and the others are
 * mutable statics.
 */
package com.iflytek.idata.config;

/**
 * 常用key。
 * @hide
 */
public class DataKeys {

    public static String SESSION_ID = "session_id";

    public static final String CURRENT_INDEX = "current_index";

    public static String DURATION = "duration";

    public static String START_MILLIS = "start_millis";
    
    public static String LOCAL_START_MILLIS = "local_start_millis";
    
    public static String END_MILLIS = "end_millis";
    
    public static String SEND_TIME_LOG = "send_time_log";
    
}
