/*
 * Holds a search result as two lists, one of users and one of files, each element a nested bean.
 * The outer class does not implement Serializable, but both element classes do, so single elements
 * can go into an Intent or Bundle as serializable extras while the wrapper cannot.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;
import java.util.List;

public class SearchMentionBean {

    /**
     * Both lists are null until set and are returned by reference, so callers cannot rely on
     * either being non-null.
     */
    private List<UserInfoDTOListBean> userInfoDTOList;
    private List<FileInfoDTOListBean> fileInfoDTOList;

    public List<UserInfoDTOListBean> getUserInfoDTOList() {
        return userInfoDTOList;
    }

    public void setUserInfoDTOList(List<UserInfoDTOListBean> userInfoDTOList) {
        this.userInfoDTOList = userInfoDTOList;
    }

    public List<FileInfoDTOListBean> getFileInfoDTOList() {
        return fileInfoDTOList;
    }

    public void setFileInfoDTOList(List<FileInfoDTOListBean> fileInfoDTOList) {
        this.fileInfoDTOList = fileInfoDTOList;
    }

    /**
     * One user hit: uid is a primitive long that reads 0 when absent, next to nickname, avatar url
     * and roleName strings.
     */
    public static class UserInfoDTOListBean implements Serializable {

        private long uid;
        private String nickname;
        private String headPhotoUrl;
        private String roleName;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }

    /**
     * One file hit, carrying the same name, docType, suffix, sourceType and modifyTime fields as
     * DocumentBean, but keyed by fid where DocumentBean uses fileID.
     */
    public static class FileInfoDTOListBean implements Serializable {

        private String fid;
        private String name;
        private String docType;
        private String suffix;
        private int sourceType;
        /**
         * modifyTime is a primitive long and reads 0 when absent; sourceType likewise defaults to
         * 0.
         */
        private long modifyTime;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
    }
}
