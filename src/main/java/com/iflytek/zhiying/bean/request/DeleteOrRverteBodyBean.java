/*
 * Request body that carries an array of file ids and a session in its param, plus the inherited
 * base block. setFileIDs keeps the caller's array reference, so later edits to that array show
 * through.
 */
package com.iflytek.zhiying.bean.request;

public class DeleteOrRverteBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String[] fileIDs;
        private String session;

        public void setFileIDs(String[] fileIDs) {
            this.fileIDs = fileIDs;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
