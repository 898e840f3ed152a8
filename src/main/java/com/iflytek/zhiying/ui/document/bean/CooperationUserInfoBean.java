/*
 * Carries a user's avatar url and name. Because it implements Serializable, it can be put into an
 * Intent or Bundle as a serializable extra.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;

public class CooperationUserInfoBean implements Serializable {

    private String headPhotoUrl;
    private String name;

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
