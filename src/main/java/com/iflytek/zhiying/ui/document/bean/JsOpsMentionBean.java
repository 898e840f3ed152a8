/*
 * Pairs a type string with a fid string; both are stored as given with no validation.
 */
package com.iflytek.zhiying.ui.document.bean;

public class JsOpsMentionBean {

    private String type;
    private String fid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
