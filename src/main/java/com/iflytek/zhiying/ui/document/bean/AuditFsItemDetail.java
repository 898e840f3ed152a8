/*
 * Serializable data holder for an audit outcome: an int status, a long time value and two strings,
 * each exposed through one getter and setter pair with no checks, so the whole object can travel
 * as a Bundle extra.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;

public class AuditFsItemDetail implements Serializable {
    private long notPassTimeMs;
    /**
     * Any int is stored as given; an instance that was never set reads 0.
     */
    private int auditStatus;
    private String notPassReason;
    private String notPassDetail;

    public long getNotPassTimeMs() {
        return notPassTimeMs;
    }

    public void setNotPassTimeMs(long notPassTimeMs) {
        this.notPassTimeMs = notPassTimeMs;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }


    public String getNotPassReason() {
        return notPassReason;
    }

    public void setNotPassReason(String notPassReason) {
        this.notPassReason = notPassReason;
    }

    public String getNotPassDetail() {
        return notPassDetail;
    }

    public void setNotPassDetail(String notPassDetail) {
        this.notPassDetail = notPassDetail;
    }
}
