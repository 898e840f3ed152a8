/*
 * Thread that sends captured audio to the cast engine. run creates an AudioCapture whose observer
 * forwards each 10 ms PCM frame through IFVCastEngine.sendA2WCastAudioFrame. run then returns,
 * while capture continues on the capture's own thread. onPause, onResume and onStop pass through
 * to the capture's pause, resume and dispose. The observer reads the capture's state so it can
 * drop frames once the capture has been disposed.
 */
package com.iflytek.cast.audio;

import android.media.projection.MediaProjection;
import android.util.Log;

import com.iflytek.cast.IFVCastEngine;
import com.iflytek.cast.utils.IFVLog;
import com.iflytek.cast.utils.PcmFileWriterHelper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频发送
 */
public class AudioSendThread extends Thread {
    private static final String TAG = "AudioSendThread";

    private IFVCastEngine mCastEngine;
    private AtomicBoolean isStopSend = new AtomicBoolean(true);
    private MediaProjection mMediaProjection;
    private AudioCapture audioCapture;

    /**
     * 是否是保存文件，默认：false
     */
    private boolean isSaveFile = false;

    public AudioSendThread(IFVCastEngine castEngine,MediaProjection mediaProjection) {
        super("send-thread");
        mCastEngine = castEngine;
        mMediaProjection = mediaProjection;
    }


    /**
     * Only marks this thread stopped; it does not touch the capture, which onStop disposes.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        isStopSend.set(true);
    }

    @Override
    public void run() {
        IFVLog.e(TAG, "send video-frame thread start " + this.getId());
        isStopSend.set(false);
        if (isSaveFile) {
            PcmFileWriterHelper.getInstance().initAudioSaveFile("cast_send1");
        }
        startAudioRecord();
    }

    /**
     * A capture left from an earlier run is asked to stop before a new one replaces it.
     */
    private void startAudioRecord() {
        if (audioCapture != null) {
            audioCapture.dispose();
            audioCapture = null;
            IFVLog.d(TAG, "1 dispose audio capture ");
        }
        audioCapture = new AudioCapture(new IAudioCaptureObserver() {
            @Override
            public void onCapturedStart(boolean isSuccess) {
                IFVLog.d(TAG, "onCapturedStart isSuccess: "+isSuccess);
            }

            @Override
            public void onAudioCaptured(byte[] pcm) {
                // Drops a frame that was already read when dispose set state to 0 but before the
                // capture loop ended.
                if (audioCapture.getState() == 0) {
                    IFVLog.e(TAG, "audio state end ..");
                    return;
                }
                int length = pcm.length;
                Log.e(TAG, "onAudioCaptured length: "+length);

                try {
                    //发送音频
                    if (mCastEngine != null){
                        // 480 is the sample count per channel in one 1920-byte stereo 16-bit frame
                        // (1920 / 4). Send errors are only logged, and the frame is still saved
                        // when file saving is on.
                        mCastEngine.sendA2WCastAudioFrame(pcm,480);
                    }
                }catch (Exception e){
                    IFVLog.e(TAG, "sendCastAudioFrame error:"+e.getMessage());
                }

                if (isSaveFile){
                    //保存音频
                    PcmFileWriterHelper.getInstance().writeData(pcm, 0, length);
                }
            }

            @Override
            public void onCapturedStop() {
                IFVLog.d(TAG, "onCapturedStop: ");
            }

            @Override
            public void onDispose() {
            }
        },mMediaProjection);
        audioCapture.start();
    }


    public void onPause() {
        if (audioCapture != null)
            audioCapture.pause();
    }

    public void onStop() {
        // Only requests the stop; the capture thread releases its recorder on its next loop pass.
        if (audioCapture != null)
            audioCapture.dispose();
        if (isSaveFile){
            try {
                PcmFileWriterHelper.getInstance().closeFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void onResume() {
        if (audioCapture != null)
            audioCapture.resume();
    }
}
