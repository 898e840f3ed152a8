/*
 * Paged search request body: param holds page, size, a name string, a parentFileID and a session,
 * next to the inherited base block.
 */
package com.iflytek.zhiying.bean.request;

public class FileNameSearchBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        /**
         * page and size default to 0 when their setters are never called.
         */
        private int page;
        private int size;
        private String name;
        /**
         * A String, so it stays null if unset; this class fills in no default parent.
         */
        private String parentFileID;
        private String session;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentFileID(String parentFileID) {
            this.parentFileID = parentFileID;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
