/*
 * Plain data holder whose nested data object carries annotationGid, fid, uid and a detail holding
 * a long creator. Fields are mutable through setters with no checks. Nested objects stay null
 * until set, so getData() and getDetail() need null checks before chaining.
 */
package com.iflytek.zhiying.ui.document.bean;

public class AnnotationCreateoneBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String annotationGid;
        private String fid;
        private String uid;
        private DetailBean detail;

        public String getAnnotationGid() {
            return annotationGid;
        }

        public void setAnnotationGid(String annotationGid) {
            this.annotationGid = annotationGid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public static class DetailBean {

            /**
             * A primitive long, so an unset creator reads as 0 rather than null.
             */
            private long creator;

            public long getCreator() {
                return creator;
            }

            public void setCreator(long creator) {
                this.creator = creator;
            }
        }
    }
}
