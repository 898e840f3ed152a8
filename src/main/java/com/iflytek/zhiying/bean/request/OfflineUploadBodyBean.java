/*
 * Request body whose param carries docType, fileID, name, ops, an override flag, parentFileID,
 * meetingFileType and a session, next to the base block from RequestBodyBean. Every field except
 * override is a String, and all of them go in through setters only.
 */
package com.iflytek.zhiying.bean.request;

public class OfflineUploadBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String docType;
        private String fileID;
        private String name;
        /**
         * ops is held as a single String, and this class neither parses nor checks its content.
         */
        private String ops;
        /**
         * A primitive boolean, so override is false unless setOverride(true) is called.
         */
        private boolean override;
        private String parentFileID;
        private String meetingFileType;
        private String session;

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOps(String ops) {
            this.ops = ops;
        }

        public void setOverride(boolean override) {
            this.override = override;
        }

        public void setParentFileID(String parentFileID) {
            this.parentFileID = parentFileID;
        }

        public void setMeetingFileType(String meetingFileType) {
            this.meetingFileType = meetingFileType;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
