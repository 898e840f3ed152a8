/*
 * Holds image information: display and original dimensions, name, size, placeholderSrc, objectId,
 * index, status and progress. Only placeholderSrc and objectId have getters; every other field is
 * write-only through this class's methods.
 */
package com.iflytek.zhiying.ui.document.bean;

public class ImgInfoBean {

    /**
     * The data and ori width/height pairs are stored independently; nothing here keeps them in
     * proportion.
     */
    private int dataWidth;
    private int dataHeight;
    private int oriWidth;
    private int oriHeight;
    private String name;
    private long size;
    private String placeholderSrc;
    private String objectId;
    /**
     * index and status are strings and progress is an int; no range is enforced on progress.
     */
    private String index;
    private String status;
    private int progress;

    public void setDataWidth(int dataWidth) {
        this.dataWidth = dataWidth;
    }

    public void setDataHeight(int dataHeight) {
        this.dataHeight = dataHeight;
    }

    public void setOriWidth(int oriWidth) {
        this.oriWidth = oriWidth;
    }

    public void setOriHeight(int oriHeight) {
        this.oriHeight = oriHeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPlaceholderSrc() {
        return placeholderSrc;
    }

    public void setPlaceholderSrc(String placeholderSrc) {
        this.placeholderSrc = placeholderSrc;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
