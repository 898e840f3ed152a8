/*
 * Request body extending RequestBodyBean that carries a fileID and a session under param.
 * ParamBean has setters only, so values go in but are not read back here.
 */
package com.iflytek.zhiying.bean.request;

public class CollectOrUnCollectBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fileID;
        private String session;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
