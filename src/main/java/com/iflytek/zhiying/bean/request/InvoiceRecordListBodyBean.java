/*
 * Paged request body: param holds a userId, an int titletype, page, size and a session, together
 * with the inherited base block. Setters are the only way to put values in.
 */
package com.iflytek.zhiying.bean.request;

public class InvoiceRecordListBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String userId;
        /**
         * This class does not define what each titletype value means; the int stays 0 unless it is
         * set.
         */
        private int titletype;
        private int page;
        private int size;
        private String session;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTitletype(int titletype) {
            this.titletype = titletype;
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
