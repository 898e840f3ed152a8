/*
 * Reports file upload progress, completion, or a failure message.
 */
package com.iflytek.zhiying.http.listener;

public interface RetrofitUploadListener {
    void onFileUploadProgress(int currProgress);
    void onFileUploadFinish();
    void onFileUploadFail(String failInfo);
}
