/*
 * Reports audio-document export progress with a current value, the exported file, or a failure
 * message.
 */
package com.iflytek.zhiying.http.listener;

import java.io.File;

public interface ExprotAudioDocumentListener {
    void onExprotAudioDocumentProgress(int percentage, long current);
    void onExprotAudioDocumentFinish(File file);
    void onExprotAudioDocumentFail(String failInfo);
}
