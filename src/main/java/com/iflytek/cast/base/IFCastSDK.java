/*
 * Process-wide static settings for casting: the application context, device id, server IP, and the
 * local network identity (IP, Wi-Fi name, cast code) that IFCastHelper copies into outgoing
 * commands. These are plain static fields with no synchronization. The strings start as empty
 * strings and keep whatever the setters last stored.
 */
package com.iflytek.cast.base;

import android.content.Context;

import com.iflytek.cast.utils.IFVLog;

public class IFCastSDK {

    private static final String TAG = "IFVCoolVideoSDK";

    private static Context mContext;

    private static String mDeviceId = "";

    private static String mServerIp = "";

    private static String mLocalIp  = "";
    private static String mWifiName = "";
    private static String mCastCode = "";

    /**
     * Stores only the context and device id; the other fields must be set through their own
     * setters.
     */
    public static void init(Context context, String deviceId) {
        IFCastSDK.mContext     = context;
        IFCastSDK.mDeviceId    = deviceId;
    }

    public static void setDebug(boolean isDebug) {
        IFVLog.d(TAG, "setDebug: " + isDebug);
        IFVLog.setDebug(isDebug);
    }

    public static void setServerIp(String serverIp) {
        IFVLog.d(TAG, "setServerIp: " + serverIp);
        IFCastSDK.mServerIp = serverIp;
    }

    public static String getServerIp() {
        return IFCastSDK.mServerIp;
    }

    public static Context getContext() {
        // Null until init has been called.
        return IFCastSDK.mContext;
    }

    public static String getDeviceId() {
        return IFCastSDK.mDeviceId;
    }

    public static void setDeviceId(String deviceId) {
        IFCastSDK.mDeviceId = deviceId;
    }
    public static String getLocalIp() {
        return mLocalIp;
    }

    public static void setLocalIp(String localIp) {
        IFCastSDK.mLocalIp = localIp;
    }

    public static String getWifiName() {
        return IFCastSDK.mWifiName;
    }

    public static void setWifiName(String wifiName) {
        IFCastSDK.mWifiName = wifiName;
    }

    public static String getCastCode() {
        return IFCastSDK.mCastCode;
    }

    public static void setCastCode(String castCode) {
        IFCastSDK.mCastCode = castCode;
    }
}
