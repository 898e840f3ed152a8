/*
 * Request body whose param carries a phone string and a session, next to the inherited base block;
 * the phone value is stored as passed, with no format check.
 */
package com.iflytek.zhiying.bean.request;

public class PhoneSyncBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String phone;
        private String session;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
