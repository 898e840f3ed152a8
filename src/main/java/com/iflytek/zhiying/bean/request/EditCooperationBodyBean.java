/*
 * Request body whose param carries role, fileID, opUserId, an operation string and a session, next
 * to the base block from RequestBodyBean. All five are Strings, so role and operation are free
 * text with no check in this class.
 */
package com.iflytek.zhiying.bean.request;

public class EditCooperationBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String role;
        private String fileID;
        private String opUserId;
        private String operation;
        private String session;

        public void setRole(String role) {
            this.role = role;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setOpUserId(String opUserId) {
            this.opUserId = opUserId;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
