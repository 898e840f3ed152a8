/*
 * Holds one download's target file and byte counters, which DownloadManager fills in and the
 * getters expose.
 */
package com.iflytek.zhiying.utils.breakpoint;

import java.io.File;

/**
 * 下载进度信息
 */
public class DownloadInfo {
    /** 下载地址 */
    final String url;
    /** 保存的文件 */
    final File file;
    /** 文件总大小 */
    long total;
    /** 已下载大小 */
    long progress;

    DownloadInfo(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /**
     * 0 when the server gave no content length, until the download finishes.
     */
    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
