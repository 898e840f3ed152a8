/*
 * Request body holding one nested ParamBean with a cooperative type, a session and an invitation
 * code, exposed through plain getters and setters that apply no validation.
 */
package com.iflytek.zhiying.bean.request;

public class InvitationCodeBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        /**
         * Primitive int, so an unset value reads as 0 rather than null, unlike the two String
         * fields beside it.
         */
        private int cooperativeType;
        private String session;
        private String invitationCode;

        public int getCooperativeType() {
            return cooperativeType;
        }

        public void setCooperativeType(int cooperativeType) {
            this.cooperativeType = cooperativeType;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }


}
