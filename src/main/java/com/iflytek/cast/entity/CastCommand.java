/*
 * Carries one signalling message between the sending and receiving cast devices: a signalling
 * name, a result flag, a timestamp and the device info for both ends. toJson serialises it,
 * nesting each device through its own toJsonObj and leaving out a side that is unset. The two
 * address getters turn a 0/1 position into local and remote addresses. Position 0 treats the
 * sender as local and position 1 treats the receiver as local, so for the same position the two
 * getters return opposite ends.
 */
package com.iflytek.cast.entity;

import com.iflytek.cast.utils.IFVLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IFYLOS新投屏业务
 * <p>
 * 命令处理指令
 */
public class CastCommand {

    public static final String TAG = "CastCommand";

    // 信令
    private String signalling;

    // 上一投屏设备的连接结果/接收投屏方同意投屏
    private boolean result = true;

    // 信令时间
    private long time;

    /**
     * Either side may be null; the string getters below then return an empty string instead of
     * null.
     */
    private CastDevInfo sendInfo;
    private CastDevInfo receiveInfo;

    /**
     * Leaves time at 0, unlike the signalling constructor, which stamps the current clock time.
     */
    public CastCommand() {
    }

    public CastCommand(String signalling) {
        this.signalling = signalling;
        this.time = System.currentTimeMillis();
    }

    public String getSignalling() {
        return signalling;
    }

    public void setSignalling(String signalling) {
        this.signalling = signalling;
    }

    public CastDevInfo getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(CastDevInfo sendInfo) {
        this.sendInfo = sendInfo;
    }

    public CastDevInfo getReceiveInfo() {
        return receiveInfo;
    }

    public void setReceiveInfo(CastDevInfo receiveInfo) {
        this.receiveInfo = receiveInfo;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Returns null only if building the object throws JSONException. Result and time are always
     * written, and result is true unless a setter changed it.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result);
            obj.put("signalling", signalling);
            obj.put("time", time);
            if (null != sendInfo) {
                obj.put("sendInfo", sendInfo.toJsonObj());
            }
            if (null != receiveInfo) {
                obj.put("receiveInfo", receiveInfo.toJsonObj());
            }
            return obj.toString();
        } catch (JSONException e) {
            IFVLog.e(TAG, "toJson: ", e);
        }
        return null;
    }

    public String getSendCastCode() {
        return null == sendInfo ? "" : sendInfo.getCode();
    }


    public String getSendCastIp() {
        return null == sendInfo ? "" : sendInfo.getIp();
    }

    public String getReceiveCastCode() {
        return null == receiveInfo ? "" : receiveInfo.getCode();
    }

    public String getReceiveCastIp() {
        return null == receiveInfo ? "" : receiveInfo.getIp();
    }


    /**
     * Writes the same result field as setResult, so the two setters overwrite each other.
     */
    public void setConnecting(boolean state) {
        this.result = state;
    }

    public long getTime() {
        return time;
    }

    /**
     * 取出本地ip
     * <p>
     * 根据castEngine把0/1维度转化给m1/m2
     *
     * @param casePos
     * @return
     */
    public IPAddress getLocalIPAddress(int casePos) {
        // The side chosen by the position must be set before calling, and any position other than
        // 0 or 1 gives null. Example: position 1 builds the local address from receiveInfo, while
        // getRemoteIPAddress(1) builds the remote one from sendInfo.
        if (casePos == 0) {
            //将发送端视作m1，所以本地为发送端(myInfo)
            return new IPAddress(sendInfo.ip, sendInfo.audioRtpPort, sendInfo.audioRtcpPort, sendInfo.videoRtpPort, sendInfo.videoRtcpPort);
        } else if (casePos == 1) {
            //将接收端视作m1，所以本地为接收端(otherInfo)
            return new IPAddress(receiveInfo.ip, receiveInfo.audioRtpPort, receiveInfo.audioRtcpPort, receiveInfo.videoRtpPort, receiveInfo.videoRtcpPort);
        } else {
            return null;
        }
    }

    /**
     * 取出对端ip
     * <p>
     * 根据castEngine把0/1维度转化给m1/m2
     *
     * @param casePos
     * @return
     */
    public IPAddress getRemoteIPAddress(int casePos) {
        // Mirror of getLocalIPAddress: for the same position, local and remote never come from the
        // same side.
        if (casePos == 0) {
            //将发送端视作m1，所以对端为接收端(otherInfo)
            return new IPAddress(receiveInfo.ip, receiveInfo.audioRtpPort, receiveInfo.audioRtcpPort, receiveInfo.videoRtpPort, receiveInfo.videoRtcpPort);
        } else if (casePos == 1) {
            //将接收端视作m1，所以对端为发送端(myInfo)
            return new IPAddress(sendInfo.ip, sendInfo.audioRtpPort, sendInfo.audioRtcpPort, sendInfo.videoRtpPort, sendInfo.videoRtcpPort);
        } else {
            return null;
        }
    }

}
