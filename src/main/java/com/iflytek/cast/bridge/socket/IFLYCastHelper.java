/*
 * Builds and parses the JSON signaling commands exchanged between sender and receiver, and
 * supplies the local IPv4 address and a bitrate for each resolution. Every builder goes through
 * command(), which fills in cmd, request id, device IP and device name. Sender-side builders take
 * the IP from IFLYTransmitterScreenAPI.mTransmitterIP, and receiver-side ones take it from
 * getLocalIp(). getIpAddress stores its result in sLocalIp, which getLocalIp reuses, refilling it
 * from the network interfaces only when it is empty. One Gson and one Random instance are shared
 * by all calls.
 */
package com.iflytek.cast.bridge.socket;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.iflytek.cast.IFLYTransmitterScreenAPI;
import com.iflytek.cast.base.IFCastConstant;
import com.iflytek.cast.bridge.Constants;
import com.iflytek.cast.utils.IFVCastUtil;
import com.iflytek.cast.utils.IFVLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * 投屏信令的生成与解析，码率和本机IP
 */
public class IFLYCastHelper {

    private static final String TAG = "IFLYCastHelper";
    private static final Gson sGson = new Gson();
    private static final Random sRandom = new Random();
    /**
     * Written by getIpAddress on each call, even with null, and lazily by getLocalIp when empty.
     */
    private static String sLocalIp;

    /**
     * 本机IP：优先取WiFi地址，否则取第一个非回环的IPv4地址
     */
    public static String getIpAddress(Context context) {
        String ip = null;
        try {
            // The application context is used to look up the Wi-Fi service.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // getIpAddress reports 0 when Wi-Fi has no address, and 0 falls through to the
            // interface scan.
            int address = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
            if (address != 0) {
                // The Wi-Fi int stores the first octet in its lowest byte; 0x0101A8C0 prints as
                // 192.168.1.1.
                ip = (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >> 24) & 0xFF);
            }
        } catch (Exception e) {
            IFVLog.e(TAG, "getIpAddress wifi: ", e);
        }
        if (TextUtils.isEmpty(ip)) {
            ip = getInterfaceIp();
        }
        // Overwritten even with null, so a failed lookup clears the earlier value and getLocalIp
        // later rescans the interfaces.
        sLocalIp = ip;
        IFVLog.d(TAG, "getIpAddress: " + ip);
        return ip;
    }

    private static String getInterfaceIp() {
        try {
            // Interfaces are checked in the order the system lists them, and the first up,
            // non-loopback interface with an IPv4 address wins, which need not be Wi-Fi; if the
            // list itself is null, Collections.list throws, the catch runs and null is returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            IFVLog.e(TAG, "getInterfaceIp: ", e);
        }
        return null;
    }

    private static String getLocalIp() {
        if (TextUtils.isEmpty(sLocalIp)) {
            sLocalIp = getInterfaceIp();
        }
        return sLocalIp;
    }

    /**
     * 按分辨率取码率
     */
    public static int getCastBitrate(int resolution) {
        // 1080P maps to 2 Mbps and 480P to 600 kbps, while 720P and any unknown value get 1 Mbps.
        switch (resolution) {
            case IFCastConstant.VIDEO.S_1080P:
                return 2000000;
            case IFCastConstant.VIDEO.S_480P:
                return 600000;
            case IFCastConstant.VIDEO.S_720P:
            default:
                return 1000000;
        }
    }

    public static IFLYCastCommand parseCastCommand(String message) {
        // Empty input returns null without calling Gson.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            IFLYCastCommand command = sGson.fromJson(message.trim(), IFLYCastCommand.class);
            // Text that parses to null, or to an object without cmd such as "{}", is also treated
            // as no command.
            return command == null || command.getCmd() == null ? null : command;
        } catch (JsonParseException | IllegalStateException e) {
            IFVLog.e(TAG, "parseCastCommand: " + message, e);
            return null;
        }
    }

    private static String newRequestId() {
        // The id is a random number from 0 to 9999 written in decimal, for example "427".
        return String.valueOf(sRandom.nextInt(10000));
    }

    /**
     * Every command gets the device name from IFVCastUtil; the IP argument may be null if it has
     * not been set yet.
     */
    private static IFLYCastCommand command(String cmd, String requestId, String deviceIP) {
        IFLYCastCommand command = new IFLYCastCommand(cmd);
        command.setRequestId(requestId);
        IFLYCastCommand.DataDTO data = new IFLYCastCommand.DataDTO();
        data.setDeviceIP(deviceIP);
        data.setDeviceName(IFVCastUtil.getDeviceName());
        command.setData(data);
        return command;
    }

    // ---------- 发送端 ----------

    public static IFLYCastCommand getProbeCommand() {
        return command(Constants.CMD_PROBE, newRequestId(), IFLYTransmitterScreenAPI.mTransmitterIP);
    }

    public static IFLYCastCommand getProbeSuccessCommand() {
        return command(Constants.CMD_PROBE_SUCCESS, newRequestId(), IFLYTransmitterScreenAPI.mTransmitterIP);
    }

    public static IFLYCastCommand getTransmitterHeartbeatCommand() {
        // The heartbeat carries no request id, so that field is left out of its JSON.
        return command(Constants.CMD_PROBE_TRANSMITTER_HEARTBEAT, null, IFLYTransmitterScreenAPI.mTransmitterIP);
    }

    public static IFLYCastCommand getTransmitterProbeStopCommand() {
        return command(Constants.CMD_PROBE_TRANSMITTER_STOP, newRequestId(), IFLYTransmitterScreenAPI.mTransmitterIP);
    }

    public static IFLYCastCommand getStopOkCommand(int code, String requestId, boolean fromPreemption) {
        // Reuses the caller's requestId so the peer can pair this reply with its request.
        IFLYCastCommand command = command(Constants.CMD_PROBE_STOP_OK, requestId, IFLYTransmitterScreenAPI.mTransmitterIP);
        command.setCode(code);
        command.getData().setFromPreemption(fromPreemption);
        return command;
    }

    /**
     * @param targetIP 正在投屏的设备IP
     * @param deviceIP 本机IP
     */
    public static IFLYCastCommand getPreemptionProbeCommand(String targetIP, String deviceIP) {
        // Unlike the other sender commands, the device IP here is passed in instead of read from
        // mTransmitterIP.
        IFLYCastCommand command = command(Constants.CMD_PROBE_PREEMPTION, newRequestId(), deviceIP);
        command.getData().setTargetIP(targetIP);
        return command;
    }

    // ---------- 接收端 ----------

    public static IFLYCastCommand getProbeRspCommand(String requestId, int code,
                                                     ArrayList<IFLYCastCommand.DataDTO.AliveDevicesDTO> aliveDevices) {
        // The local IP comes from the cached value, or from a fresh interface scan if nothing is
        // cached.
        IFLYCastCommand command = command(Constants.CMD_PROBE_RSP, requestId, getLocalIp());
        command.setCode(code);
        // This also sets aliveNum; a null list gives 0.
        command.getData().setAliveDevices(aliveDevices);
        return command;
    }

    /**
     * 只有 cmd，与TCP心跳的34字节报文一致
     */
    public static IFLYCastCommand getReceiverHeartbeatCommand() {
        return new IFLYCastCommand(Constants.CMD_PROBE_RECEIVER_HEARTBEAT);
    }

    /**
     * @param disconnectType 1 回应发送端的停止, 2 接收端主动断开
     */
    public static IFLYCastCommand getReceiverProbeStopCommand(int code, String requestId, int disconnectType, boolean fromPreemption,
                                                              ArrayList<IFLYCastCommand.DataDTO.AliveDevicesDTO> aliveDevices) {
        // The request id comes from the caller, so a reply to a sender's stop can echo that
        // sender's id.
        IFLYCastCommand command = command(Constants.CMD_PROBE_RECEIVER_STOP, requestId, getLocalIp());
        command.setCode(code);
        IFLYCastCommand.DataDTO data = command.getData();
        data.setDisconnectType(disconnectType);
        data.setFromPreemption(fromPreemption);
        data.setAliveDevices(aliveDevices);
        return command;
    }

    public static IFLYCastCommand getPreemptionOkCommand(String requestId, int code) {
        // Echoes the caller's requestId together with the result code.
        IFLYCastCommand command = command(Constants.CMD_PROBE_PREEMPTION_OK, requestId, getLocalIp());
        command.setCode(code);
        return command;
    }
}
