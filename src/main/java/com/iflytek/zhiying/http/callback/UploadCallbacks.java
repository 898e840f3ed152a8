/*
 * Receives upload progress as a percentage and a signal when the upload finishes.
 */
package com.iflytek.zhiying.http.callback;

public interface UploadCallbacks {
    void onProgressUpdate(int percentage);

    void onFileUploadFinish();
}
