/*
 * Request body whose param holds an invoiceId, an email and a session, next to the inherited base
 * block. The email string is stored as passed, and this class does not check its format.
 */
package com.iflytek.zhiying.bean.request;

public class ModifyEmailAddressBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String invoiceId;
        private String email;
        private String session;

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
