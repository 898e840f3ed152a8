/*
 * Request body extending RequestBodyBean that carries a bizTradeNo and a session under param. Both
 * are set through setters, and nothing in the class reads them back.
 */
package com.iflytek.zhiying.bean.request;

public class CloudSpaceOrderDecBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String bizTradeNo;
        private String session;

        public void setBizTradeNo(String bizTradeNo) {
            this.bizTradeNo = bizTradeNo;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
