/*
 * Carries a share url and an int openStatus code. Because it implements Serializable, it can go
 * into an Intent or Bundle as one extra.
 */
package com.iflytek.zhiying.ui.home.bean;

import java.io.Serializable;

public class ShareDetailsBean implements Serializable {

    private int openStatus;
    private String shareUrl;

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
