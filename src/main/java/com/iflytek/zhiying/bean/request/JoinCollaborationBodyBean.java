/*
 * Request body whose param carries an array of file ids, a requestID, a userID and a session, next
 * to the inherited base block. The array passed to setFileIDs is kept by reference, so later
 * changes to it are seen in this param.
 */
package com.iflytek.zhiying.bean.request;

public class JoinCollaborationBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String[] fileIDs;
        private String requestID;
        private String userID;
        private String session;

        public void setFileIDs(String[] fileIDs) {
            this.fileIDs = fileIDs;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
