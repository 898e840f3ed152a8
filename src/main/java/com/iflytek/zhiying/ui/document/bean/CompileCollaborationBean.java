/*
 * Serializable holder for one saved editing state: a flag, three strings and an int version, all
 * stored and returned exactly as set, with no parsing or validation.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;

public class CompileCollaborationBean implements Serializable {



    private boolean needCacheStatus;
    /**
     * The snapshot and the two op fields are opaque strings here; nothing in this class reads
     * their content, and each is null until set.
     */
    private String snapshot;
    private String pendingOps;
    private String inflightOp;
    private int version;

    public boolean isNeedCacheStatus() {
        return needCacheStatus;
    }

    public void setNeedCacheStatus(boolean needCacheStatus) {
        this.needCacheStatus = needCacheStatus;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getPendingOps() {
        return pendingOps;
    }

    public void setPendingOps(String pendingOps) {
        this.pendingOps = pendingOps;
    }

    public String getInflightOp() {
        return inflightOp;
    }

    public void setInflightOp(String inflightOp) {
        this.inflightOp = inflightOp;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
