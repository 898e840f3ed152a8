/*
 * Carries one search result as a serializable bean: a name, creation and modification times, a
 * file ID, a meeting file type, a role, an integer file-system type, content text, two flags and
 * an attached AuditFsItemDetail. Every accessor only reads or writes its field, with no conversion
 * or checks, so each value is exactly what a caller or deserializer stored.
 */
package com.iflytek.zhiying.ui.home.bean;

import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private String name;
    /**
     * Both times are raw longs whose unit this class does not fix, and they stay 0 until set.
     */
    private long createTime;
    private long modifyTime;
    private String fileID;
    private String meetingFileType;
    private String role;
    private int fsType;
    private String content;
    /**
     * Accessors drop the "is" prefix: isCollect() and setCollect(boolean) read and write this
     * field, and isClick() and setClick(boolean) do the same for isClick.
     */
    private boolean isCollect;
    private boolean isClick;
    /**
     * The setter stores the reference it is given. Because this bean is Serializable, a non-null
     * value must also be serializable or Java serialization of the whole bean fails.
     */
    private AuditFsItemDetail auditFsItemDetail;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public AuditFsItemDetail getAuditFsItemDetail() {
        return auditFsItemDetail;
    }

    public void setAuditFsItemDetail(AuditFsItemDetail auditFsItemDetail) {
        this.auditFsItemDetail = auditFsItemDetail;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMeetingFileType() {
        return meetingFileType;
    }

    public void setMeetingFileType(String meetingFileType) {
        this.meetingFileType = meetingFileType;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFsType() {
        return fsType;
    }

    public void setFsType(int fsType) {
        this.fsType = fsType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
