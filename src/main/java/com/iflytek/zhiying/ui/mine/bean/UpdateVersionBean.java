/*
 * Mutable holder for an update check reply: an integer code, a message and a list of DataBean
 * entries. Each entry describes a package by name, integer version, version name, change log, url,
 * sign and size, and links to an InstallStrategyBean holding one dialog string. DataBean and
 * InstallStrategyBean are Serializable but the outer class is not, so single entries can go
 * through Java serialization while the whole reply cannot.
 */
package com.iflytek.zhiying.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateVersionBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable works here only because InstallStrategyBean is Serializable too; a
     * non-serializable installStrategy would make writing a DataBean fail.
     */
    public static class DataBean implements Serializable {

        private String pkgName;
        /**
         * An int, the same type AppUtils.getVersionCode returns; newAppVerName is kept separately
         * as a String.
         */
        private int newAppVer;
        private String newAppVerName;
        private String changeLog;
        private String url;
        private String sign;
        /**
         * A long, so values above Integer.MAX_VALUE fit.
         */
        private long size;
        private InstallStrategyBean installStrategy;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public int getNewAppVer() {
            return newAppVer;
        }

        public void setNewAppVer(int newAppVer) {
            this.newAppVer = newAppVer;
        }

        public String getNewAppVerName() {
            return newAppVerName;
        }

        public void setNewAppVerName(String newAppVerName) {
            this.newAppVerName = newAppVerName;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public void setChangeLog(String changeLog) {
            this.changeLog = changeLog;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public InstallStrategyBean getInstallStrategy() {
            return installStrategy;
        }

        public void setInstallStrategy(InstallStrategyBean installStrategy) {
            this.installStrategy = installStrategy;
        }

        public static class InstallStrategyBean implements Serializable {

            private String dialog;

            public String getDialog() {
                return dialog;
            }

            public void setDialog(String dialog) {
                this.dialog = dialog;
            }
        }
    }
}
