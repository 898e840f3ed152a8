/*
 * Request body for a comment operation: a single nested ParamBean carries every field, and the
 * outer class only holds and returns that one reference. Setters store values exactly as given
 * with no checks, so any field left unset stays null.
 */
package com.iflytek.zhiying.bean.request;

public class SendCommentBodyBean extends RequestBodyBean {

    /**
     * Null until setParam is called; getParam returns that same instance, so later changes made
     * through it are visible to anyone holding the outer bean.
     */
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {

        private String fid;
        private String annotationGid;
        /**
         * ops is a plain String, not a list or enum, so whatever encoding it needs is applied by
         * the caller; this class imposes no format.
         */
        private String ops;
        private String replyMessage;
        private String replyId;
        private String session;
        private String fname;
        /**
         * This field and useridsMention each hold one String, not a collection; nothing here
         * splits or joins ids, so any combining of several ids happens before the setter is
         * called.
         */
        private String useridsComment;
        private String message;
        private String useridsMention;

        /**
         * The accessors below follow a different order from the field declarations; each reads or
         * writes only its like-named field, and none depends on another.
         */
        public String getReplyMessage() {
            return replyMessage;
        }

        public void setReplyMessage(String replyMessage) {
            this.replyMessage = replyMessage;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getAnnotationGid() {
            return annotationGid;
        }

        public void setAnnotationGid(String annotationGid) {
            this.annotationGid = annotationGid;
        }

        public String getOps() {
            return ops;
        }

        public void setOps(String ops) {
            this.ops = ops;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getUseridsComment() {
            return useridsComment;
        }

        public void setUseridsComment(String useridsComment) {
            this.useridsComment = useridsComment;
        }

        public String getUseridsMention() {
            return useridsMention;
        }

        public void setUseridsMention(String useridsMention) {
            this.useridsMention = useridsMention;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
