/*
 * Request body whose param carries a role string, a code and a session, together with the
 * inherited base block; ParamBean has setters only and stores each value as given.
 */
package com.iflytek.zhiying.bean.request;

public class ResetLinkBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String role;
        private String code;
        private String session;

        public void setRole(String role) {
            this.role = role;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
