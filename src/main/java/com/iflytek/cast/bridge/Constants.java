/*
 * Command strings for the probe and heartbeat exchange between transmitter and receiver, plus
 * identity values read from android.os.Build when the class loads.
 */
package com.iflytek.cast.bridge;

import android.os.Build;

/**
 * 支持的通信信令
 */
public class Constants {
    public static final String TAG = "iflytek_cast";
    /**
     * Probe and its response begin the exchange; the remaining CMD values cover success,
     * preemption, heartbeats from either side, and stopping started by the receiver or the
     * transmitter.
     */
    public static final String CMD_PROBE = "probe";
    public static final String CMD_PROBE_RSP = "probe_rsp";
    //流程开始，心跳包
    public static final String CMD_PROBE_TRANSMITTER_HEARTBEAT = "probe_transmitter_heartbeat";
    public static final String CMD_PROBE_SUCCESS = "probe_success";
    public static final String CMD_PROBE_PREEMPTION = "probe_preemption";
    public static final String CMD_PROBE_RECEIVER_HEARTBEAT = "probe_receiver_heartbeat";
    //准备抢占，此信令发起端仅收端自动发送
    public static final String CMD_PROBE_PREEMPTION_OK = "preemption_ok";
    //收端发起
    public static final String CMD_PROBE_RECEIVER_STOP = "probe_receiver_stop";
    //发端发起
    public static final String CMD_PROBE_TRANSMITTER_STOP = "probe_transmitter_stop";
    //退出投屏
    public static final String CMD_PROBE_STOP_OK = "stop_ok";
    /**
     * APP_ID and MODEL_ID both take Build.MODEL, so they are equal on any device.
     */
    public static final String APP_ID = Build.MODEL;
    public static final String PRODUCT_ID = "ewmnrof0";
    public static final String OS_ID = "Android";
    public static final String MODEL_ID = Build.MODEL;
    public static final String ROM_VERSION = Build.VERSION.INCREMENTAL;
}
