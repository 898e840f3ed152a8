/*
 * Request body whose param holds a file id, a keyword, two int counts (docNumber and userNumber)
 * and a session, next to the inherited base block.
 */
package com.iflytek.zhiying.bean.request;

public class SerchMentionBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fid;
        private String keyword;
        /**
         * Both counts are primitive ints, so a count left unset stays 0; this class applies no
         * lower or upper bound.
         */
        private int docNumber;
        private int userNumber;
        private String session;

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setDocNumber(int docNumber) {
            this.docNumber = docNumber;
        }

        public void setUserNumber(int userNumber) {
            this.userNumber = userNumber;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
