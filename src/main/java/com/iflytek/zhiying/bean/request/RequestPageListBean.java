/*
 * Paged request body: param holds page, size, an int orderBy and a session, next to the inherited
 * base block.
 */
package com.iflytek.zhiying.bean.request;

public class RequestPageListBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private int page;
        private int size;
        /**
         * A primitive int, so orderBy stays 0 unless setOrderBy is called; this class does not
         * define which ordering each value selects.
         */
        private int orderBy;
        private String session;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setOrderBy(int orderBy) {
            this.orderBy = orderBy;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
