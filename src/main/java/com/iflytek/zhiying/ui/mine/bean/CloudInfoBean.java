/*
 * Holds a user's cloud storage record as a mutable, Serializable bean: folder IDs, space size,
 * capacity, used size, expiration and creation times, avatar file ID, document UID and user ID.
 * Each value is read and written through a plain getter and setter pair, with no checks and no
 * derived values.
 */
package com.iflytek.zhiying.ui.mine.bean;

import java.io.Serializable;

public class CloudInfoBean implements Serializable {
    private String personalFolderID;
    private long spacesize;
    private String expirationtime;
    private String meetingFolderID;
    private String createTime;
    /**
     * The long fields start at 0 and the String fields at null until a setter or a deserializer
     * assigns them. An unset size therefore reads as 0 and cannot be told from a real zero, so
     * code that divides cloudUsedSize by cloudCapacity must handle a capacity of 0.
     */
    private long cloudUsedSize;
    private long cloudCapacity;
    private long docUID;
    private String avatarFid;
    private String userID;

    public String getAvatarFid() {
        return avatarFid;
    }

    public void setAvatarFid(String avatarFid) {
        this.avatarFid = avatarFid;
    }

    public long getSpacesize() {
        return spacesize;
    }

    public void setSpacesize(long spacesize) {
        this.spacesize = spacesize;
    }

    public String getExpirationtime() {
        return expirationtime;
    }

    public void setExpirationtime(String expirationtime) {
        this.expirationtime = expirationtime;
    }

    public String getMeetingFolderID() {
        return meetingFolderID;
    }

    public void setMeetingFolderID(String meetingFolderID) {
        this.meetingFolderID = meetingFolderID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCloudUsedSize() {
        return cloudUsedSize;
    }

    public void setCloudUsedSize(long cloudUsedSize) {
        this.cloudUsedSize = cloudUsedSize;
    }

    public long getDocUID() {
        return docUID;
    }

    public void setDocUID(long docUID) {
        this.docUID = docUID;
    }

    public String getPersonalFolderID() {
        return personalFolderID;
    }

    public void setPersonalFolderID(String personalFolderID) {
        this.personalFolderID = personalFolderID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getCloudCapacity() {
        return cloudCapacity;
    }

    public void setCloudCapacity(long cloudCapacity) {
        this.cloudCapacity = cloudCapacity;
    }
}
