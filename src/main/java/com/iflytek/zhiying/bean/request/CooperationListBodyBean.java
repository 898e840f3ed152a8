/*
 * Paged request body: param holds page, size, a file id and a session, and base comes from
 * RequestBodyBean. ParamBean has setters only.
 */
package com.iflytek.zhiying.bean.request;

public class CooperationListBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        /**
         * page and size are primitives, so unset values stay 0; this class applies no range check
         * to them.
         */
        private int page;
        private int size;
        private String fileID;
        private String session;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
