/*
 * Mutable holder for a login result: a session string plus a nested UserInfoBean with user id,
 * nickname, avatar, phone, and for both nickname and head a continue flag, an audit string and an
 * integer audit result. Getters return exactly what the matching setter stored, with no validation
 * or copying, so every reference field reads null until it is set.
 */
package com.iflytek.zhiying.ui.login.bean;

public class BusinessLoginBean {

    private String session;
    private UserInfoBean userInfo;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static nested type, so it can be created without an outer BusinessLoginBean; the outer bean
     * reaches it only through userInfo, which stays null until setUserInfo is called.
     */
    public static class UserInfoBean {

        private String userid;
        private String nickName;
        private String avatar;
        private String phone;
        /**
         * The primitive fields nickContinue, nickAuditResult, headContinue and headAuditResult
         * start at false and 0, so a bean whose values were never set cannot be told apart from
         * one explicitly set to false or 0.
         */
        private boolean nickContinue;
        private String nickAudit;
        private int nickAuditResult;
        private boolean headContinue;
        private String headAudit;
        private int headAuditResult;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isNickContinue() {
            return nickContinue;
        }

        public void setNickContinue(boolean nickContinue) {
            this.nickContinue = nickContinue;
        }

        public String getNickAudit() {
            return nickAudit;
        }

        public void setNickAudit(String nickAudit) {
            this.nickAudit = nickAudit;
        }

        public int getNickAuditResult() {
            return nickAuditResult;
        }

        public void setNickAuditResult(int nickAuditResult) {
            this.nickAuditResult = nickAuditResult;
        }

        public boolean isHeadContinue() {
            return headContinue;
        }

        public void setHeadContinue(boolean headContinue) {
            this.headContinue = headContinue;
        }

        public String getHeadAudit() {
            return headAudit;
        }

        public void setHeadAudit(String headAudit) {
            this.headAudit = headAudit;
        }

        public int getHeadAuditResult() {
            return headAuditResult;
        }

        public void setHeadAuditResult(int headAuditResult) {
            this.headAuditResult = headAuditResult;
        }
    }
}
