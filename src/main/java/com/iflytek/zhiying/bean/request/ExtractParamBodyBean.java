/*
 * Request body whose param carries code, toFid, a preflight flag with a preflightName, a secret
 * and a session, together with the base block from RequestBodyBean. ParamBean has setters only and
 * stores each value as given.
 */
package com.iflytek.zhiying.bean.request;

public class ExtractParamBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String code;
        private String toFid;
        /**
         * A primitive boolean, so preflight is false until setPreflight(true) is called; no code
         * here ties preflightName to this flag.
         */
        private boolean preflight;
        private String preflightName;
        private String secret;
        private String session;

        public void setCode(String code) {
            this.code = code;
        }

        public void setToFid(String toFid) {
            this.toFid = toFid;
        }

        public void setPreflight(boolean preflight) {
            this.preflight = preflight;
        }

        public void setPreflightName(String preflightName) {
            this.preflightName = preflightName;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
