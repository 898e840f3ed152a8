/*
 * Request body extending RequestBodyBean that carries a session string and a queryAudit flag under
 * param. ParamBean has setters only, so its values are written by callers and never read back in
 * this class.
 */
package com.iflytek.zhiying.bean.request;

public class BusinessLoginBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private boolean queryAudit;
        private String session;

        public void setQueryAudit(boolean queryAudit) {
            this.queryAudit = queryAudit;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
