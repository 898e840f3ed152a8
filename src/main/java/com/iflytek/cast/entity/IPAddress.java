/*
 * Plain holder for one end's IP address and its audio and video RTP/RTCP ports, copied field by
 * field from CastDevInfo by CastCommand's address getters.
 */
package com.iflytek.cast.entity;

public class IPAddress {
    public String ip;
    public int audioRtpRort;
    public int audioRtcpRort;
    public int videoRtpRort;
    public int videoRtcpRort;

    public IPAddress(String ip, int audioRtpRort, int audioRtcpRort, int videoRtpRort, int videoRtcpRort) {
        this.ip = ip;
        this.audioRtpRort = audioRtpRort;
        this.audioRtcpRort = audioRtcpRort;
        this.videoRtpRort = videoRtpRort;
        this.videoRtcpRort = videoRtcpRort;
    }
}
