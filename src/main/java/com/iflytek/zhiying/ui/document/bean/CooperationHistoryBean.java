/*
 * Holds one cooperation-history entry: updateTime, an endV int and endTime. endTime is a boxed
 * Long, so it can be null when absent, while updateTime and endV default to 0.
 */
package com.iflytek.zhiying.ui.document.bean;

public class CooperationHistoryBean {

    private long updateTime;
    private int endV;
    private Long endTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getEndV() {
        return endV;
    }

    public void setEndV(int endV) {
        this.endV = endV;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
