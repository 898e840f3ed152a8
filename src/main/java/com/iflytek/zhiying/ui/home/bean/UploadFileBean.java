/*
 * Holds the four strings tied to an upload as a serializable bean: a request ID, a file ID, an
 * object ID and a safety chain value. The accessors only get and set fields.
 */
package com.iflytek.zhiying.ui.home.bean;

import java.io.Serializable;

/**
 * Fields stay null until set, and no accessor trims or validates the values.
 */
public class UploadFileBean implements Serializable {
    private String requestID; //requestID: 全局唯一标识
    private String fileID; //文件的ID
    private String objectID; //上传的ID
    private String safetyChain;//安全链

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getSafetyChain() {
        return safetyChain;
    }

    public void setSafetyChain(String safetyChain) {
        this.safetyChain = safetyChain;
    }
}
