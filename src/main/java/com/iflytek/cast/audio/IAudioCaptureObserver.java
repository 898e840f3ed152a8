/*
 * Callbacks for reporting capture start, each captured PCM frame, stop and disposal.
 */
package com.iflytek.cast.audio;

public interface IAudioCaptureObserver {
    // 启动采集
    void onCapturedStart(final boolean success);
    // 采集到音频数据
    void onAudioCaptured(final byte[] pcm);
    // 采集停止
    void onCapturedStop();
    //音频销毁
    void onDispose();
}
