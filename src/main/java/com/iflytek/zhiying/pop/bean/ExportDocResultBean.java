/*
 * Carries the state of one export task as a mutable bean: whether the task exists, is still
 * running or has finished, the IDs of the exported file, its download link with that link's
 * expiry, and time estimates. It has no logic of its own; each getter returns its field and each
 * setter overwrites it.
 */
package com.iflytek.zhiying.pop.bean;

/**
 * No setter checks its input, so unset numbers read as 0 and unset strings as null. A freshly
 * built instance therefore reports status 0 and exportFileType 0 until both are set.
 */
public class ExportDocResultBean {
    private long startProcessTime;// 接口完成时间，（任务开始时间 + 平均处理时间）秒
    private long safetyChainEndTime;// 该安全链接截止失效时间, 唯一键ObjectID maxID 一致
    private int exportFileType;// 导出的文件类型 0：word; 1:pdf
    private long overProcessTime;/// 剩余预估处理时间，秒
    private String objectID; // 找到对应的文件的id
    private String fileID; // 对应文件自己的实际ID
    private String downloadSafetyChain; // 该安全链接就是文件下载地址
    private int status; // 0：没有此任务。不错在，查询错误，重头再来，重新请求 1:存在任务中,但未完成 2：任务已完成 ，有下载路径

    public long getStartProcessTime() {
        return startProcessTime;
    }

    public void setStartProcessTime(long startProcessTime) {
        this.startProcessTime = startProcessTime;
    }

    public long getSafetyChainEndTime() {
        return safetyChainEndTime;
    }

    public void setSafetyChainEndTime(long safetyChainEndTime) {
        this.safetyChainEndTime = safetyChainEndTime;
    }

    public int getExportFileType() {
        return exportFileType;
    }

    public void setExportFileType(int exportFileType) {
        this.exportFileType = exportFileType;
    }

    public long getOverProcessTime() {
        return overProcessTime;
    }

    public void setOverProcessTime(long overProcessTime) {
        this.overProcessTime = overProcessTime;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getDownloadSafetyChain() {
        return downloadSafetyChain;
    }

    public void setDownloadSafetyChain(String downloadSafetyChain) {
        this.downloadSafetyChain = downloadSafetyChain;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
