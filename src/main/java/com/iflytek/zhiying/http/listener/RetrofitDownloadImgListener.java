/*
 * Delivers a downloaded image file with its file ID, or a failure message.
 */
package com.iflytek.zhiying.http.listener;

import java.io.File;

public interface RetrofitDownloadImgListener {
    void onDownloadImgFinish(String fileId, File file);
    void onDownloadImgFail(String failInfo);
}
