/*
 * Request body whose param holds a file id, a free-text msg and a session, next to the inherited
 * base block; each ParamBean field is set through its own setter and there are no getters.
 */
package com.iflytek.zhiying.bean.request;

public class DocumentComplaintBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fid;
        private String msg;
        private String session;

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
