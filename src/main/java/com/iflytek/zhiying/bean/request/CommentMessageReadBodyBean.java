/*
 * Request body that pairs the inherited base block with a param of int message ids and a session
 * string; ParamBean can only be written, through its two setters.
 */
package com.iflytek.zhiying.bean.request;

public class CommentMessageReadBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private int[] msgIds;
        private String session;

        public void setMsgIds(int[] msgIds) {
            this.msgIds = msgIds;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
