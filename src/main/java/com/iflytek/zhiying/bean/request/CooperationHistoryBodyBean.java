/*
 * Request body that holds a file id, a query timestamp and a session in its param, next to the
 * inherited base block; the values go in only through setters.
 */
package com.iflytek.zhiying.bean.request;

public class CooperationHistoryBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fileID;
        /**
         * A boxed Long, so an unset timestamp stays null rather than 0.
         */
        private Long queryTimestamp;
        private String session;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setQueryTimestamp(Long queryTimestamp) {
            this.queryTimestamp = queryTimestamp;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
