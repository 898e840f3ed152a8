/*
 * Request body whose param holds a file name, a parentFileID and a session, next to the inherited
 * base block; ParamBean is filled through setters and has no getters.
 */
package com.iflytek.zhiying.bean.request;

public class UploadFileBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String name;
        private String parentFileID;
        private String session;

        public void setName(String name) {
            this.name = name;
        }

        public void setParentFileID(String parentFileID) {
            this.parentFileID = parentFileID;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
