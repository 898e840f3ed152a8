/*
 * Builds and parses the JSON casting commands exchanged between devices, and keeps two
 * process-wide caches keyed by IP: peer device info and pending authentication commands. Outgoing
 * commands take the local identity (IP, cast code, Wi-Fi name, device id) from IFCastSDK plus the
 * device name, so the IFCastSDK setters should run before building commands or those fields stay
 * empty. Incoming text goes through parseCastCommand, which reads the same field names and uses
 * parseCastInfo to turn each side back into a CastDevInfo. getCastBitrate maps a VIDEO resolution
 * code to a maximum bitrate.
 */
package com.iflytek.cast.base;

import android.text.TextUtils;

import com.iflytek.cast.entity.CastCommand;
import com.iflytek.cast.entity.CastDevInfo;
import com.iflytek.cast.utils.IFVCastUtil;
import com.iflytek.cast.utils.IFVLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IFCastHelper {

    private static final String TAG = "IFCastHelper";

    // 缓存设备HashMap
    private static Map<String, CastDevInfo> mDeviceMap = new HashMap<String, CastDevInfo>();

    // 缓存授权信令
    private static Map<String, CastCommand> mAuthenticationMap = new HashMap<String, CastCommand>();

    // 设备信息缓存操作
    public static void setDevInfo(String ip, CastDevInfo command) {
        // Null info is logged and dropped rather than stored.
        if (command == null) {
            IFVLog.e(TAG, "SetDevInfo: command is null");
            return;
        }
        mDeviceMap.put(ip, command);
    }

    public static CastDevInfo getDevInfo(String ip) {
        // An empty or null IP returns null without reading the map.
        if (!TextUtils.isEmpty(ip)) {
            return mDeviceMap.get(ip);
        }
        return null;
    }

    // 获取当前缓存设备信息Map
    public static Map<String, CastDevInfo> getDevInfoMap() {
        // Returns the live map, so changes made by the caller alter the cache.
        return mDeviceMap;
    }

    // 获取当前缓存设备信息List
    public static List<CastDevInfo> getDevInfoList() {
        if (mDeviceMap != null) {
            // Copies the values into a new list, so edits to the list leave the cache untouched.
            return new ArrayList<>(mDeviceMap.values());
        }
        return null;
    }


    // 信令缓存
    public static Map<String, CastCommand> getAuthenticationMap() {
        // Returns the live map, not a copy.
        return mAuthenticationMap;
    }

    public static void addAuthenticationCommand(String targetIP, CastCommand command) {
        mAuthenticationMap.put(targetIP, command);
    }

    public static void removeAuthenticationCommand(String targetIP) {
        mAuthenticationMap.remove(targetIP);
    }


    /**
     * 获取广播投屏CastCommand
     *
     * @param signalling signalling
     * @return CastCommand
     */
    public static CastCommand getCastCommand(String signalling) {
        // Local identity is read fresh on every call, so a later IFCastSDK change shows up in the
        // next command; here the info carries no ports and goes only into sendInfo.
        String ip       = IFCastSDK.getLocalIp();
        String code     = IFCastSDK.getCastCode();
        String wifi     = IFCastSDK.getWifiName();
        String deviceId = IFCastSDK.getDeviceId();
        String name     = IFVCastUtil.getDeviceName();
        CastDevInfo castinfo = new CastDevInfo(ip, code, wifi, deviceId, name);
        CastCommand castCommand = new CastCommand(signalling);
        castCommand.setSendInfo(castinfo);
        IFVLog.d(TAG, "getCastCommand: " + castCommand.toJson());
        return castCommand;
    }

    public static CastCommand getCastCommand(String signalling, int castType, Integer[] ports) {
        String ip = IFCastSDK.getLocalIp();
        String code = IFCastSDK.getCastCode();
        String wifi = IFCastSDK.getWifiName();
        String deviceId = IFCastSDK.getDeviceId();
        String name = IFVCastUtil.getDeviceName();
        CastDevInfo castinfo = new CastDevInfo(ip, code, wifi, deviceId, name, ports);
        CastCommand castCommand = new CastCommand(signalling);
        // TYPE_CAST_SEND puts local info in sendInfo and TYPE_CAST_RECEIVE puts it in receiveInfo;
        // any other castType yields a command with neither side set.
        if (castType == IFCastConstant.TYPE_CAST_SEND) {
            castCommand.setSendInfo(castinfo);
        } else if (castType == IFCastConstant.TYPE_CAST_RECEIVE) {
            castCommand.setReceiveInfo(castinfo);
        }
        IFVLog.d(TAG, "getCastCommand: " + castCommand.toJson());
        return castCommand;
    }

    public static CastCommand getCastConfirmCommand(String signalling, int castType,
                                                    Integer[] ports, CastDevInfo devInfo) {
        String ip = IFCastSDK.getLocalIp();
        String code = IFCastSDK.getCastCode();
        String wifi = IFCastSDK.getWifiName();
        String deviceId = IFCastSDK.getDeviceId();
        String name = IFVCastUtil.getDeviceName();
        CastDevInfo Info = new CastDevInfo(ip, code, wifi, deviceId, name, ports);

        CastCommand castCommand = new CastCommand(signalling);
        // Local info fills the slot for its own role and the peer's devInfo fills the other. For
        // example, castType 1 makes local the receiver and devInfo the sender. Any other castType
        // leaves both slots unset.
        if (castType == IFCastConstant.TYPE_CAST_SEND) {
            castCommand.setSendInfo(Info);
            castCommand.setReceiveInfo(devInfo);
        } else if (castType == IFCastConstant.TYPE_CAST_RECEIVE) {
            castCommand.setReceiveInfo(Info);
            castCommand.setSendInfo(devInfo);
        }
        IFVLog.d(TAG, "getCastCommand: " + castCommand.toJson());
        return castCommand;
    }

    /**
     * 接受广播投屏CastCommand
     *
     * @param result String
     * @return CastCommand
     */
    public static CastCommand parseCastCommand(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // optString and optBoolean fall back to an empty string and false for missing
                // keys, so only malformed JSON reaches the catch. A missing sendInfo or
                // receiveInfo object parses to null and that slot is left unset.
                JSONObject obj         = new JSONObject(result);
                String signalling      = obj.optString("signalling");
                boolean isConnecting   = obj.optBoolean("result");
                CastDevInfo sendInfo   = parseCastInfo(obj.optJSONObject("sendInfo"));
                CastDevInfo receiveInfo = parseCastInfo(obj.optJSONObject("receiveInfo"));

                CastCommand castCommand = new CastCommand(signalling);
                castCommand.setConnecting(isConnecting);
                if (sendInfo != null) {
                    castCommand.setSendInfo(sendInfo);
                }
                if (receiveInfo != null) {
                    castCommand.setReceiveInfo(receiveInfo);
                }
                return castCommand;
            } catch (JSONException e) {
                IFVLog.e(TAG, "parseCastCommand: ", e);
            }
        }
        // Reached for empty input or after a JSONException.
        return null;
    }

    /**
     * 解析CastDevInfo
     *
     * @param obj JSONObject
     * @return CastDevInfo
     */
    private static CastDevInfo parseCastInfo(JSONObject obj) {
        if (obj != null) {
            String ip        = obj.optString("ip");
            String code      = obj.optString("code");
            String wifi      = obj.optString("wifi");
            String deviceId  = obj.optString("deviceId");
            String deviceName = obj.optString("deviceName");
            // Missing port keys read as 0, and the ports are packed in the order audio RTP, audio
            // RTCP, video RTP, video RTCP.
            int audioRtpPort = obj.optInt("audioRtpPort");
            int audioRtcpPort = obj.optInt("audioRtcpPort");
            int videoRtpPort = obj.optInt("videoRtpPort");
            int videoRtcpPort = obj.optInt("videoRtcpPort");
            Integer[] ports = new Integer[] {audioRtpPort, audioRtcpPort, videoRtpPort, videoRtcpPort};
            return new CastDevInfo(ip, code, wifi, deviceId, deviceName, ports);
        }
        return null;
    }

    /**
     * 获取码率
     */
    public static int getCastBitrate(int resolution) {
        // The default of 1,000,000 applies to 720P and to every unlisted code, including S_TEST.
        // For example, 3 (1080P) gives 2,000,000 and 1 (480P) gives 600,000.
        int maxBitrate = 1000000;
        if (resolution == IFCastConstant.VIDEO.S_1080P) {
            maxBitrate = 2000000;
        } else if (resolution == IFCastConstant.VIDEO.S_720P) {
            maxBitrate = 1000000;
        } else if (resolution == IFCastConstant.VIDEO.S_480P) {
            maxBitrate = 600000;
        }
        return maxBitrate;
    }

}
