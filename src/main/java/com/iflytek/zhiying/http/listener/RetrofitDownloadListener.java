/*
 * Callback for a file download: finished file, failure message, progress.
 */
package com.iflytek.zhiying.http.listener;

import java.io.File;

public interface RetrofitDownloadListener {
    void onFileDownloadFinish(File file);
    void onFileDownloadFail(String msg);
    void onFileDownloadProgress(int what, long progress);
}
