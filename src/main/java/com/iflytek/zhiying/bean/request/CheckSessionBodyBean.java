/*
 * Request body extending RequestBodyBean that carries a session string and an int expire under
 * param. ParamBean has setters only; expire stays 0 until it is set.
 */
package com.iflytek.zhiying.bean.request;

public class CheckSessionBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private int expire;
        private String session;

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
