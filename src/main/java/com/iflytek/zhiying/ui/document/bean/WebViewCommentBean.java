/*
 * Serializable pair of an annotation id string and an int count, stored as given; the count reads
 * 0 and the id null until set.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;

public class WebViewCommentBean implements Serializable {


    private String annotationGid;
    private int count;

    public String getAnnotationGid() {
        return annotationGid;
    }

    public void setAnnotationGid(String annotationGid) {
        this.annotationGid = annotationGid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
