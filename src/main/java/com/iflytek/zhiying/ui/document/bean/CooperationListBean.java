/*
 * Describes one collaborator in a cooperation list: user id, role, nickname, avatar url and a
 * describe text. Every field is a string with a plain getter and setter, and nothing is validated,
 * so any of them may be null.
 */
package com.iflytek.zhiying.ui.document.bean;

public class CooperationListBean {

    private String appUserId;
    /**
     * role is a free string rather than an enum, so any value passed in is accepted as is.
     */
    private String role;
    private String nickName;
    private String headPhotoUrl;
    private String describe;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
