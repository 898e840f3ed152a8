/*
 * Paged request body: param holds page, size, an int readSign and a session, sent with the
 * inherited base block.
 */
package com.iflytek.zhiying.bean.request;

public class MessageNotificationBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private int page;
        private int size;
        /**
         * A primitive int, so readSign is 0 when setReadSign is never called; this class puts no
         * range on it.
         */
        private int readSign;
        private String session;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setReadSign(int readSign) {
            this.readSign = readSign;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
