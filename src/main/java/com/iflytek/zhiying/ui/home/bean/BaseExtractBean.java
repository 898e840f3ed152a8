/*
 * Holds four string identifiers as a serializable bean: an origin and destination file ID, plus an
 * origin and destination user ID. Each accessor only reads or writes its field, and any field left
 * unset stays null.
 */
package com.iflytek.zhiying.ui.home.bean;

import java.io.Serializable;

public class BaseExtractBean implements Serializable {
    /**
     * Origin and destination values are independent, and nothing here checks that they differ or
     * are both present.
     */
    private String originFileID;
    private String destFileID;
    private String originUserID;
    private String destUserID;

    public String getOriginFileID() {
        return originFileID;
    }

    public void setOriginFileID(String originFileID) {
        this.originFileID = originFileID;
    }

    public String getDestFileID() {
        return destFileID;
    }

    public void setDestFileID(String destFileID) {
        this.destFileID = destFileID;
    }

    public String getOriginUserID() {
        return originUserID;
    }

    public void setOriginUserID(String originUserID) {
        this.originUserID = originUserID;
    }

    public String getDestUserID() {
        return destUserID;
    }

    public void setDestUserID(String destUserID) {
        this.destUserID = destUserID;
    }
}
