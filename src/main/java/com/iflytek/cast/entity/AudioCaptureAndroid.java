/*
 * Wraps one audio sender and one audio receiver for a cast session, each created from the shared
 * cast engine. The sender also gets the screen projection, which is only set by the two-argument
 * constructor. Start methods create fresh worker objects and stop methods halt them and drop the
 * reference, so a stop followed by a start always works with new objects.
 */
package com.iflytek.cast.entity;

import android.media.projection.MediaProjection;

import com.iflytek.cast.IFVCastEngine;
import com.iflytek.cast.audio.AudioReceiveHelper;
import com.iflytek.cast.audio.AudioSendThread;
import com.iflytek.cast.utils.IFVLog;

/**
 * IFLYOS新投屏业务
 * <p>
 * 音频数据收发
 */
public class AudioCaptureAndroid {

    private static final String TAG = "AudioCaptureAndroid";

    /**
     * Null until startSendAudio runs and again after stopSendAudio.
     */
    private AudioSendThread mAudioSenderThread;

    private AudioReceiveHelper mAudioReceiveHelper;

    private IFVCastEngine mCastEngine;

    /**
     * Stays null when the one-argument constructor is used, and is then passed as null to every
     * new sender.
     */
    private MediaProjection mMediaProjection;

    /**
     * 构造
     *
     * @param castEngine
     */
    public AudioCaptureAndroid(IFVCastEngine castEngine) {
        this.mCastEngine = castEngine;
    }

    /**
     * 构造
     *
     * @param castEngine
     * @param mediaProjection
     */
    public AudioCaptureAndroid(IFVCastEngine castEngine, MediaProjection mediaProjection) {
        this.mCastEngine = castEngine;
        this.mMediaProjection = mediaProjection;
    }

    /**
     * 启动 编码推送 线程
     */
    public void startSendAudio() {
        IFVLog.d(TAG, "startSendAudio");
        //存活
        if (null != mAudioSenderThread) {
            // An earlier sender is interrupted before its reference is replaced, so only the
            // newest sender stays referenced here.
            mAudioSenderThread.interrupt();
        }
        // 启动发送音频
        mAudioSenderThread = new AudioSendThread(mCastEngine, mMediaProjection);
        mAudioSenderThread.start();
    }

    /**
     * 停止 编码推送 线程
     */
    public void stopSendAudio() {
        IFVLog.d(TAG, "stopSendAudio: ");
        if (null != mAudioSenderThread) {
            mAudioSenderThread.onStop();
            mAudioSenderThread.interrupt();
        }
        // Cleared even when no sender existed, so a second stop call finds null and does nothing
        // more.
        mAudioSenderThread = null;
    }

    /**
     * 启动 接收解码 线程
     */
    public void startReceiveAudio() {
        IFVLog.d(TAG, "startReceiveAudio: ");
        // 启动接收音频
        mAudioReceiveHelper = new AudioReceiveHelper(mCastEngine);
        mAudioReceiveHelper.onStart();
    }

    /**
     * 停止 接收解码 线程
     */
    public void stopReceiveAudio() {
        IFVLog.d(TAG, "stopReceiveAudio: ");
        if (null != mAudioReceiveHelper) {
            mAudioReceiveHelper.onStop();
        }
        mAudioReceiveHelper = null;
    }
}
