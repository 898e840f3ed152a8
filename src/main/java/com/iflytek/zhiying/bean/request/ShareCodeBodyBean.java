/*
 * Request body whose nested ParamBean carries a share code, a target fid and a session, all
 * Strings stored and returned unchanged with no checks.
 */
package com.iflytek.zhiying.bean.request;

public class ShareCodeBodyBean extends RequestBodyBean {

    /**
     * Null until setParam is called; the outer class adds nothing beyond holding this one
     * reference.
     */
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String shareCode;
        private String toFid;
        private String session;

        public String getShareCode() {
            return shareCode;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public String getToFid() {
            return toFid;
        }

        public void setToFid(String toFid) {
            this.toFid = toFid;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
