/*
 * Request body whose param carries a single gid and a session string, next to the inherited base
 * block; ParamBean is filled through setters only.
 */
package com.iflytek.zhiying.bean.request;

public class DeleteCommentListBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String gid;
        private String session;

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
