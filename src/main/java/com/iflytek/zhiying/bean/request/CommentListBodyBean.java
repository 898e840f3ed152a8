/*
 * Request body whose param carries a file id, two String id arrays, an int data type and a
 * session, next to the base block inherited from RequestBodyBean. The caller fills ParamBean
 * through setters and passes it to setParam.
 */
package com.iflytek.zhiying.bean.request;

public class CommentListBodyBean extends RequestBodyBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fid;
        private String[] idList;
        /**
         * A primitive int, so dataType stays 0 when setDataType is never called.
         */
        private int dataType;
        private String[] annotationGidList;
        private String session;

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setIdList(String[] idList) {
            this.idList = idList;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setAnnotationGidList(String[] annotationGidList) {
            this.annotationGidList = annotationGidList;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }
}
