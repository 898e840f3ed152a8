/*
 * Realm-persisted record of one document, keyed by its file ID, holding its text content, audio
 * reference, source, ownership and metadata as plain fields with getters and setters. Extending
 * RealmObject makes each instance storable in a Realm database, and implementing Serializable lets
 * it be put into an Intent or Bundle. No method does more than read or write a single field, so
 * any rule on the values is left to the callers.
 */
package com.iflytek.zhiying.dp.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class DBDocumentCompileBean extends RealmObject implements Serializable{

    private String meetingFileType;
    private int sourceType;
    private String sourceId;
    private String audioObjectId;
    /**
     * Primary key: Realm keeps at most one stored row per fileID, so inserting a second object
     * with the same ID through copyToRealm fails, while copyToRealmOrUpdate replaces the stored
     * one.
     */
    @PrimaryKey
    private String fileID;
    private String fileName;
    private String parentFileID;
    /**
     * Content and metadata are stored as raw strings; nothing in this class parses or validates
     * them.
     */
    private String content;
    private String audioPath;
    /**
     * The owner is held as a numeric long while ownerName holds text; the two are set separately
     * and nothing here keeps them in step.
     */
    private long owner;
    private String role;
    private String ownerName;
    private String metadata;

    public String getMeetingFileType() {
        return meetingFileType;
    }

    public void setMeetingFileType(String meetingFileType) {
        this.meetingFileType = meetingFileType;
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

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentFileID() {
        return parentFileID;
    }

    public void setParentFileID(String parentFileID) {
        this.parentFileID = parentFileID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }


    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }


    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

}
