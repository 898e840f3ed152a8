/*
 * Common base for request bodies: it holds one BaseBean of client and device identifiers, and
 * subclasses such as CommentListBodyBean add their own param next to it. A caller fills BaseBean
 * through its setters and passes it to setBase; BaseBean has no getters, so these classes never
 * read the identifiers back.
 */
package com.iflytek.zhiying.bean.request;

public class RequestBodyBean {

    /**
     * Stays null until setBase is called; nothing here fills it with defaults.
     */
    private BaseBean base;

    public BaseBean getBase() {
        return base;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public static class BaseBean {

        /**
         * All nine identifiers are Strings, so values that look numeric, such as appVersion, are
         * passed as text.
         */
        private String appid;
        private String appVersion;
        private String deviceid;
        private String osid;
        private String modelid;
        private String productid;
        private String romVersion;
        private String sn;
        private String userid;

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setOsid(String osid) {
            this.osid = osid;
        }

        public void setModelid(String modelid) {
            this.modelid = modelid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
