/*
 * Describes one document entry as a flat holder: its own and parent ids, name, suffix and type
 * codes, size, timestamps, owner, the role string, source and audio links, collaboration and PDF
 * conversion status, two boolean flags, an audit detail and nested metadata. It implements
 * Serializable, and so do the nested MetadataBean and DocSpeakerRoleMapBean. No method does more
 * than read or write one field.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;

public class DocumentBean implements Serializable {

    /**
     * fileID identifies this entry and parentFileID the entry above it; both are strings and stay
     * null when absent.
     */
    private String fileID;
    private String parentFileID;
    private String name;
    private String suffix;
    private String docType;
    /**
     * fsType, fsStatus, sourceType, collaborativeStatus and pdfTransformStatus are raw int codes;
     * this class never interprets them, and each defaults to 0 when unset.
     */
    private int fsType;
    private int fsStatus;
    /**
     * size is an int, so it is limited to 2147483647.
     */
    private int size;
    /**
     * createTime, modifyTime and owner are primitive longs and read 0 when absent.
     */
    private long createTime;
    private long modifyTime;
    private long owner;
    private String ownerName;
    /**
     * role is a free string, as in CooperationListBean, with no check on its value.
     */
    private String role;
    private int sourceType;
    private String sourceId;
    /**
     * audioObjectId, assocFid and assocAudioId link this entry to other objects by id; the bean
     * only stores them.
     */
    private String audioObjectId;
    private String assocFid;
    private String assocAudioId;
    private String meetingFileType;
    private String meetingFileSource;
    private int collaborativeStatus;
    private int pdfTransformStatus;
    /**
     * Both flags default to false and live on the instance itself, so one DocumentBean shown in
     * two lists shares the same select state.
     */
    private boolean collection;
    private boolean select;
    /**
     * The bean only holds this reference; its contents are not read here.
     */
    private AuditFsItemDetail auditFsItemDetail;
    /**
     * Null unless set, so reading getMetadata().getDocSpeakerRoleMap() needs a null check at each
     * level.
     */
    private MetadataBean metadata;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getParentFileID() {
        return parentFileID;
    }

    public void setParentFileID(String parentFileID) {
        this.parentFileID = parentFileID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public int getFsType() {
        return fsType;
    }

    public void setFsType(int fsType) {
        this.fsType = fsType;
    }

    public int getFsStatus() {
        return fsStatus;
    }

    public void setFsStatus(int fsStatus) {
        this.fsStatus = fsStatus;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAudioObjectId() {
        return audioObjectId;
    }

    public void setAudioObjectId(String audioObjectId) {
        this.audioObjectId = audioObjectId;
    }

    public String getAssocFid() {
        return assocFid;
    }

    public void setAssocFid(String assocFid) {
        this.assocFid = assocFid;
    }

    public void setAssocAudioId(String assocAudioId) {
        this.assocAudioId = assocAudioId;
    }

    public String getMeetingFileType() {
        return meetingFileType;
    }

    public void setMeetingFileType(String meetingFileType) {
        this.meetingFileType = meetingFileType;
    }

    public String getMeetingFileSource() {
        return meetingFileSource;
    }

    public void setMeetingFileSource(String meetingFileSource) {
        this.meetingFileSource = meetingFileSource;
    }

    public int getCollaborativeStatus() {
        return collaborativeStatus;
    }

    public void setCollaborativeStatus(int collaborativeStatus) {
        this.collaborativeStatus = collaborativeStatus;
    }

    public int getPdfTransformStatus() {
        return pdfTransformStatus;
    }

    public void setPdfTransformStatus(int pdfTransformStatus) {
        this.pdfTransformStatus = pdfTransformStatus;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public AuditFsItemDetail getAuditFsItemDetail() {
        return auditFsItemDetail;
    }

    public void setAuditFsItemDetail(AuditFsItemDetail auditFsItemDetail) {
        this.auditFsItemDetail = auditFsItemDetail;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    /**
     * Wraps the speaker-role map. It is Serializable like the outer bean, so setting metadata does
     * not add a non-serializable field.
     */
    public static class MetadataBean implements Serializable {

        private DocSpeakerRoleMapBean docSpeakerRoleMap;

        public DocSpeakerRoleMapBean getDocSpeakerRoleMap() {
            return docSpeakerRoleMap;
        }

        public void setDocSpeakerRoleMap(DocSpeakerRoleMapBean docSpeakerRoleMap) {
            this.docSpeakerRoleMap = docSpeakerRoleMap;
        }

        /**
         * roleNames is a single string, not a list, and showRole is a separate flag; neither is
         * checked against the other.
         */
        public static class DocSpeakerRoleMapBean implements Serializable {

            private String roleNames;
            private boolean showRole;

            public String getRoleNames() {
                return roleNames;
            }

            public void setRoleNames(String roleNames) {
                this.roleNames = roleNames;
            }

            public boolean isShowRole() {
                return showRole;
            }

            public void setShowRole(boolean showRole) {
                this.showRole = showRole;
            }
        }
    }
}
