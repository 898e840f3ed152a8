/*
 * Represents one entry in a recycle bin list, combining the file's server-side data (ID, name,
 * parent, removal time, type codes, size, role, collaboration status and audit detail) with two
 * list-state flags for selection mode. Every member is a plain field with a getter and a setter,
 * and nothing is computed or validated.
 */
package com.iflytek.zhiying.ui.mine.bean;

import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;

import java.io.Serializable;

public class RecycleBinBean implements Serializable {

    private String fileID;
    private String name;
    private String parentFileID;
    private long removeTime;
    private int fsType;//1 子目录、2 协作会议、3 已同步会议、4 录音转写 、6 未开始会议 、 7 已过期团队会议、 8 过期协作会议、9 过期录音转写
    private String docType;
    private int fileType;
    /**
     * An int, so sizes above 2,147,483,647 cannot be held here.
     */
    private int size;
    private String meetingFileType;
    private String role;
    /**
     * UI state kept in the same object as the file data: one flag for whether a checkbox is shown
     * and one for whether the entry is checked. The setters drop the "is" prefix, so setShowSelect
     * writes isShowSelect and setSelect writes isSelect.
     */
    private boolean isShowSelect;
    private boolean isSelect;
    private int collaborativeStatus;
    /**
     * Java serialization of this bean also writes this object, which fails with
     * NotSerializableException unless AuditFsItemDetail is Serializable or the field is null.
     */
    private AuditFsItemDetail auditFsItemDetail;

    public AuditFsItemDetail getAuditFsItemDetail() {
        return auditFsItemDetail;
    }

    public void setAuditFsItemDetail(AuditFsItemDetail auditFsItemDetail) {
        this.auditFsItemDetail = auditFsItemDetail;
    }

    public int getCollaborativeStatus() {
        return collaborativeStatus;
    }

    public void setCollaborativeStatus(int collaborativeStatus) {
        this.collaborativeStatus = collaborativeStatus;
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

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }



    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentFileID() {
        return parentFileID;
    }

    public void setParentFileID(String parentFileID) {
        this.parentFileID = parentFileID;
    }

    public long getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(long removeTime) {
        this.removeTime = removeTime;
    }

    public int getFsType() {
        return fsType;
    }

    public void setFsType(int fsType) {
        this.fsType = fsType;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
