/*
 * Reports document export progress, the exported file, or a failure message.
 */
package com.iflytek.zhiying.http.listener;

import java.io.File;

public interface ExprotDocumentListener {
    void onExprotDocumentProgress(int percentage, long current);
    void onExprotDocumentFinish(File file);
    void onExprotDocumentFail(String failInfo);
}
