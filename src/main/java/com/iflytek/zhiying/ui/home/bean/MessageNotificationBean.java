/*
 * Holds one notification message: a numeric id, fid, msgtype and unreadsign codes, avatar,
 * hostusername, fname, the message with a reply message, and createTime. createTime is a String
 * here, unlike the long timestamps in the document beans, so this class never parses it as a
 * number.
 */
package com.iflytek.zhiying.ui.home.bean;

public class MessageNotificationBean {

    private int id;
    private String fid;
    private int msgtype;
    /**
     * unreadsign is a raw int; this class does not define which values mean read or unread.
     */
    private int unreadsign;
    private String avatar;
    private String hostusername;
    private String fname;
    private String message;
    /**
     * replymessage sits beside message, and either can be null when absent, since nothing sets
     * defaults.
     */
    private String replymessage;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getUnreadsign() {
        return unreadsign;
    }

    public void setUnreadsign(int unreadsign) {
        this.unreadsign = unreadsign;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHostusername() {
        return hostusername;
    }

    public void setHostusername(String hostusername) {
        this.hostusername = hostusername;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReplymessage() {
        return replymessage;
    }

    public void setReplymessage(String replymessage) {
        this.replymessage = replymessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
