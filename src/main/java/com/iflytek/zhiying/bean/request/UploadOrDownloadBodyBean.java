/*
 * Request body whose param carries fileID, objectID, a long owner and a session, next to the
 * inherited base block.
 */
package com.iflytek.zhiying.bean.request;

public class UploadOrDownloadBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fileID;
        private String objectID;
        /**
         * owner is a primitive long, unlike the String ids beside it, and it stays 0 when setOwner
         * is never called.
         */
        private long owner;
        private String session;

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setObjectID(String objectID) {
            this.objectID = objectID;
        }

        public void setOwner(long owner) {
            this.owner = owner;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
