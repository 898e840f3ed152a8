/*
 * Request body whose param holds a file id, an export request id and a session, sent with the
 * inherited base block. ParamBean exposes setters only, so the values cannot be read back through
 * these classes.
 */
package com.iflytek.zhiying.bean.request;

public class ExportDocResultBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fid;
        private String exportRequestId;
        private String session;

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setExportRequestId(String exportRequestId) {
            this.exportRequestId = exportRequestId;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
