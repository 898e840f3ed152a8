/*
 * Request body whose param names one comment id plus a session, next to the inherited base block;
 * ParamBean fields are set through setters and are never read back here.
 */
package com.iflytek.zhiying.bean.request;

public class DeleteCommentBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String id;
        private String session;

        public void setId(String id) {
            this.id = id;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
