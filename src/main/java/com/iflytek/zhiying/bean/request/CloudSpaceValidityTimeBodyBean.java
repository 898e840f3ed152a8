/*
 * Request body extending RequestBodyBean whose param carries only a session string, set through
 * its one setter.
 */
package com.iflytek.zhiying.bean.request;

public class CloudSpaceValidityTimeBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String session;

        public void setSession(String session) {
            this.session = session;
        }
    }
}
