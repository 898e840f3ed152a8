/*
 * Request body whose param carries role, an int expire, a file id, a password and a session, next
 * to the inherited base block; ParamBean can only be written.
 */
package com.iflytek.zhiying.bean.request;

public class InvitationCooperationBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String role;
        /**
         * This class sets no unit for expire, and the value stays 0 when setExpire is not called.
         */
        private int expire;
        private String fileID;
        /**
         * The password is kept in a plain String field that has no getter.
         */
        private String password;
        private String session;

        public void setRole(String role) {
            this.role = role;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public void setFileID(String fileID) {
            this.fileID = fileID;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
