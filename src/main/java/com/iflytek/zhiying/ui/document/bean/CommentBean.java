/*
 * Holds one comment thread attached to an annotation. CommentBean carries the annotation id and
 * content plus a list of ItemsBean entries, and each ItemsBean carries its own list of ReplysBean
 * replies. All three classes are plain holders with getters and setters. Nothing is validated or
 * copied, so the lists handed to a setter are the same lists the getter returns, and unset fields
 * stay null or 0.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.util.List;

public class CommentBean {

    /**
     * Key of the annotation this thread belongs to; the nested items and replies each carry their
     * own separate id.
     */
    private String annotationGid;
    private String content;
    /**
     * Top-level entries of the thread; null until setItems is called, and stored by reference, so
     * later changes to the caller's list show through getItems.
     */
    private List<ItemsBean> items;

    public String getAnnotationGid() {
        return annotationGid;
    }

    public void setAnnotationGid(String annotationGid) {
        this.annotationGid = annotationGid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One top-level comment in the thread. It can hold replies, but ReplysBean below has no reply
     * list of its own, so the structure is at most two levels deep.
     */
    public static class ItemsBean {

        private String id;
        private String content;
        /**
         * createTime and creator are primitive longs, so a missing value reads as 0 rather than
         * null.
         */
        private long createTime;
        private long creator;
        private String creatorName;
        private String headPhotoUrl;
        /**
         * ops is kept as an opaque string; nothing in these classes reads or parses it.
         */
        private String ops;
        private List<ReplysBean> replys;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreator() {
            return creator;
        }

        public void setCreator(long creator) {
            this.creator = creator;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public String getHeadPhotoUrl() {
            return headPhotoUrl;
        }

        public void setHeadPhotoUrl(String headPhotoUrl) {
            this.headPhotoUrl = headPhotoUrl;
        }

        public String getOps() {
            return ops;
        }

        public void setOps(String ops) {
            this.ops = ops;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public void setReplys(List<ReplysBean> replys) {
            this.replys = replys;
        }

        /**
         * A reply under an ItemsBean: the same fields as its parent plus replyUsername, and no
         * nested reply list.
         */
        public static class ReplysBean {

            private String id;
            private String content;
            private long createTime;
            private long creator;
            private String creatorName;
            private String headPhotoUrl;
            private String ops;
            /**
             * The only field that ItemsBean does not have.
             */
            private String replyUsername;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getCreator() {
                return creator;
            }

            public void setCreator(long creator) {
                this.creator = creator;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public void setCreatorName(String creatorName) {
                this.creatorName = creatorName;
            }

            public String getHeadPhotoUrl() {
                return headPhotoUrl;
            }

            public void setHeadPhotoUrl(String headPhotoUrl) {
                this.headPhotoUrl = headPhotoUrl;
            }

            public String getOps() {
                return ops;
            }

            public void setOps(String ops) {
                this.ops = ops;
            }

            public String getReplyUsername() {
                return replyUsername;
            }

            public void setReplyUsername(String replyUsername) {
                this.replyUsername = replyUsername;
            }
        }
    }
}
