/*
 * Reports document download progress with a current value, the finished file, or a failure
 * message.
 */
package com.iflytek.zhiying.http.listener;

import java.io.File;

public interface DownloadDocumentListener {
    void onDownloadDocumentProgress(int percentage, long current);
    void onDownloadDocumentFinish(File file);
    void onDownloadDocumentloadFail(String failInfo);
}
