/*
 * Describes one cast device: its IP address, four RTP/RTCP ports, cast code, wifi text, device ID
 * and name. It also keeps local flags for the connecting and chosen states. Ports start at -1,
 * meaning unset, and are filled only by the array constructor or by direct field writes. toJsonObj
 * writes the shareable fields and skips any port still at -1. The connecting flag, the chosen flag
 * and the time are not serialised.
 */
package com.iflytek.cast.entity;

import com.iflytek.cast.utils.IFVLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IFYLOS新投屏业务
 * <p>
 * 远端对象实体
 */
public class CastDevInfo {

    private static final String TAG = "CastDevInfo";

    // ip地址
    public String ip;

    // 推音频数据端口
    public int audioRtpPort = -1;

    // 音频控制端口
    public int audioRtcpPort = -1;

    // 推视频数据端口
    public int videoRtpPort = -1;

    // 视频控制端口
    public int videoRtcpPort = -1;

    // 投屏码
    public String code;

    // wifi信息
    public String wifi;

    // 设备ID
    public String deviceId;

    // 设备名
    public String deviceName;

    // 是否是连接中
    private boolean isConnecting;

    // 信令时间
    private long time;

    // 是否是选中的投屏方案
    private boolean isCastChoose;

    /**
     * Stamps the creation time; every constructor does the same, and setTime can override it
     * later.
     */
    public CastDevInfo() {
        this.time = System.currentTimeMillis();
    }

    public CastDevInfo(String ip, String castCode, String wifiRssi, String deviceId, String deviceName) {
        this.ip = ip;
        this.code = castCode;
        this.wifi = wifiRssi;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.time = System.currentTimeMillis();
    }

    /**
     * Ports are copied only when the array has exactly four entries, in the order audio RTP, audio
     * RTCP, video RTP, video RTCP; a null array or one of another length leaves all four at -1.
     * Example: {5004, 5005, 5006, 5007} sets audioRtpPort to 5004 and videoRtcpPort to 5007.
     */
    public CastDevInfo(String ip, String castCode, String wifiRssi, String deviceId, String deviceName, Integer[] rotRtpArray) {
        this.ip = ip;
        this.code = castCode;
        this.wifi = wifiRssi;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.time = System.currentTimeMillis();

        if (null != rotRtpArray && rotRtpArray.length == 4) {
            this.audioRtpPort = rotRtpArray[0];
            this.audioRtcpPort = rotRtpArray[1];
            this.videoRtpPort = rotRtpArray[2];
            this.videoRtcpPort = rotRtpArray[3];
        }
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCastChoose() {
        return isCastChoose;
    }

    public void setCastChoose(boolean castChoose) {
        isCastChoose = castChoose;
    }

    public JSONObject toJsonObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ip", ip);
            // A port still at -1 gets no key at all, so readers must treat a missing port key as
            // unset.
            if (-1 != audioRtpPort) {
                obj.put("audioRtpPort", audioRtpPort);
            }
            if (-1 != audioRtcpPort) {
                obj.put("audioRtcpPort", audioRtcpPort);
            }
            if (-1 != videoRtpPort) {
                obj.put("videoRtpPort", videoRtpPort);
            }
            if (-1 != videoRtcpPort) {
                obj.put("videoRtcpPort", videoRtcpPort);
            }
            // These five fields are put even when null; Android's JSONObject.put with a null value
            // removes the key rather than writing one.
            obj.put("code", code);
            obj.put("wifi", wifi);
            obj.put("deviceId", deviceId);
            obj.put("deviceName", deviceName);
            return obj;
        } catch (JSONException e) {
            IFVLog.e(TAG, "toJson: ", e);
        }
        // A failed put yields null rather than a partly filled object.
        return null;
    }
}
