/*
 * Request body extending RequestBodyBean for a paged order list. Its param holds userId,
 * invoiceSign, orderstatus, clientType, page, size and session. ParamBean has setters only, so
 * every int field stays 0 and each string stays null until the caller sets it.
 */
package com.iflytek.zhiying.bean.request;

public class CloudSpaceOrderListBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String userId;
        private int invoiceSign;
        private int orderstatus;
        private int clientType;
        /**
         * page and size are stored as given with no range check, so the caller decides how paging
         * values are numbered.
         */
        private int page;
        private int size;
        private String session;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setInvoiceSign(int invoiceSign) {
            this.invoiceSign = invoiceSign;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
