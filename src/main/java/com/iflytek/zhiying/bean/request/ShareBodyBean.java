/*
 * Request body whose param carries a file id, a batchChangeOpen flag and a session, next to the
 * inherited base block.
 */
package com.iflytek.zhiying.bean.request;

public class ShareBodyBean extends RequestBodyBean {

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
         * A primitive boolean, so the flag is false unless setBatchChangeOpen(true) is called.
         */
        private boolean batchChangeOpen;
        private String session;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setBatchChangeOpen(boolean batchChangeOpen) {
            this.batchChangeOpen = batchChangeOpen;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
