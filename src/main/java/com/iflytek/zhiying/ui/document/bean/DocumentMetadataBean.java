/*
 * Holds sync state for a folder as an int, plus a list of per-child entries that each carry a
 * name, a file id, a source file id, a message and their own int status. It does not implement
 * Serializable, so it cannot be placed in a Bundle with putSerializable.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.util.List;

public class DocumentMetadataBean {


    private int folderSyncStatus;
    /**
     * May be null when never set, so code that iterates it needs a null check; the setter keeps
     * the given list reference and does not copy it.
     */
    private List<ChildSyncStatusBean> childSyncStatus;

    public int getFolderSyncStatus() {
        return folderSyncStatus;
    }

    public void setFolderSyncStatus(int folderSyncStatus) {
        this.folderSyncStatus = folderSyncStatus;
    }

    public List<ChildSyncStatusBean> getChildSyncStatus() {
        return childSyncStatus;
    }

    public void setChildSyncStatus(List<ChildSyncStatusBean> childSyncStatus) {
        this.childSyncStatus = childSyncStatus;
    }

    /**
     * Static nested class, so entries can be created without an outer DocumentMetadataBean; its
     * status is an int separate from the folder-level one.
     */
    public static class ChildSyncStatusBean {

        private String name;
        private String fileID;
        private String sourceFileID;
        private String syncMsg;
        private int syncStatus;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFileID() {
            return fileID;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public String getSourceFileID() {
            return sourceFileID;
        }

        public void setSourceFileID(String sourceFileID) {
            this.sourceFileID = sourceFileID;
        }

        public int getSyncStatus() {
            return syncStatus;
        }

        public void setSyncStatus(int syncStatus) {
            this.syncStatus = syncStatus;
        }

        public String getSyncMsg() {
            return syncMsg;
        }

        public void setSyncMsg(String syncMsg) {
            this.syncMsg = syncMsg;
        }
    }
}
