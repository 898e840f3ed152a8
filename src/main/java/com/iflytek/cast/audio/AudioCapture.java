/*
 * Captures 48 kHz stereo 16-bit PCM and hands it to an IAudioCaptureObserver in 1920-byte frames.
 * On Android 10 and up it records other apps' playback; on Android 6 to 9 it records from the
 * remote-submix source. start spawns a thread that builds the AudioRecord in initRecord and then
 * stays in the read loop of recording until the shared state counter returns to 0. pause, resume
 * and dispose only change that counter from the caller's thread, and the loop checks it on each
 * pass. When the loop ends, onDispose stops and releases the recorder on the capture thread.
 */
package com.iflytek.cast.audio;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import com.iflytek.cast.utils.IFVLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音频采集，Android10（API 29）以上使用AudioPlaybackCapture API捕获音频
 *
 * 音频采集说明
 * 1.pcm音频采集
 */
@SuppressLint("MissingPermission")
public class AudioCapture {
    private static final String TAG = "AudioCapture";

    private static final int AUDIO_SAMPLE_RATE = 48000;    // pcm音频采样率

    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT; // pcm数据位数
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_STEREO;   // pcm音频声道
    private MediaProjection mMediaProjection;
    private AudioRecord mRecord = null;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * 1920 bytes = 480 sample frames × 2 channels × 2 bytes, which at 48000 Hz is 10 ms; every
     * read loop fills and delivers exactly this many bytes.
     */
    private int kFrameSize = 1920; //960X2是指10 ms双通道
    private int audioType; //音频类型

    private IAudioCaptureObserver observer;
    /**
     * Written from the caller's thread and from the capture thread, and polled by the read loop,
     * hence atomic. In state 2 the loop keeps reading from the recorder but drops the data.
     */
    private AtomicInteger state = new AtomicInteger(0);    // 0: 初始态或销毁 1：运行态 2：暂停

    private boolean isDebug =  false;
    private int countLog = 0;

    public AudioCapture(IAudioCaptureObserver observer,MediaProjection mediaProjection) {
        this.observer = observer;
        this.mMediaProjection = mediaProjection;
    }

    public synchronized void start() {
        new Thread() {
            @Override
            public void run() {
                // Set to running before the recorder is built so that the while loop in recording
                // is entered.
                state.set(1);
                initRecord();
                recording();
            }
        }.start();
    }
    private void initRecord() {
        readConfig();
        // Used only as the AudioRecord's internal buffer size; the 1920-byte frame that each pass
        // reads is sized separately.
        int min_buffer_size = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                AUDIO_CHANNEL, AUDIO_ENCODING);
        try {
            // Below Android 6 no recorder is built and mRecord stays null; recording then skips
            // both the start and every read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioFormat audioFormat = new AudioFormat.Builder()
                        .setEncoding(AUDIO_ENCODING)
                        .setChannelMask(AUDIO_CHANNEL)
                        .setSampleRate(AUDIO_SAMPLE_RATE)
                        .build();
                AudioRecord.Builder builder = new AudioRecord.Builder()
                        .setAudioFormat(audioFormat)
                        .setBufferSizeInBytes(min_buffer_size);
                // On Android 10 and up the capture goes through the MediaProjection and only
                // matches media, game and unknown usages; audioSource is not applied on this path,
                // although the log line below prints it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AudioPlaybackCaptureConfiguration.Builder seltBuilder = new AudioPlaybackCaptureConfiguration.Builder(mMediaProjection);
                    seltBuilder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
                    seltBuilder.addMatchingUsage(AudioAttributes.USAGE_GAME);
                    seltBuilder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
                    AudioPlaybackCaptureConfiguration capturerConfig = seltBuilder.build();
                    builder.setAudioPlaybackCaptureConfig(capturerConfig);
                } else {
                    // Android 6 to 9 record from the source set by readConfig, REMOTE_SUBMIX.
                    builder.setAudioSource(audioSource);
                }
                mRecord = builder.build();
            }
            IFVLog.d(TAG, "audioSourcen %d, sampleRateInHz %d, channelConfig %d, audioFormat %d, bufferSizeInBytes %d",
                    audioSource, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, min_buffer_size);
        } catch (Exception e) {
            // A failed build is only logged; mRecord stays null and recording proceeds without a
            // recorder.
            IFVLog.e(TAG, "initRecord error:" + e.getMessage());
        }
    }

    /**
     * Always fixes audioType to 2 and the source to REMOTE_SUBMIX, whatever the object was built
     * with.
     */
    private void readConfig() {
        IFVLog.d(TAG, "read config: audio play type "+audioType);
        audioType = 2;
        audioSource = MediaRecorder.AudioSource.REMOTE_SUBMIX;
    }

    /**
     * Runs on the thread from start and blocks until state becomes 0. After a successful start it
     * reports onCapturedStart(true). If startRecording throws, it releases the recorder and
     * reports onCapturedStop instead. A normal exit does not send onCapturedStop.
     */
    public void recording() {
        try {
            IFVLog.d(TAG, "start recording...");
            if (mRecord != null) {
                mRecord.startRecording();
            }
        } catch (java.lang.IllegalStateException e) {
            IFVLog.e(TAG, "record start error " + e);
            onDispose();
            if (observer != null) {
                observer.onCapturedStop();
            }
            return;
        }
        if (observer != null) {
            observer.onCapturedStart(true);
        }
        byte[] pcmData = new byte[kFrameSize];
        ByteBuffer readBuffer = ByteBuffer.allocateDirect(kFrameSize);

        IFVLog.d(TAG, "start record loop run");
        while (state.get() != 0) {
            if (mRecord != null) {
                readBuffer.clear();
                boolean isReadError = false;
                // Repeats reads until at least 1920 bytes have been counted. A negative return is
                // an AudioRecord error code and abandons this frame.
                for (int totalRead = 0; totalRead < kFrameSize; ) {
                    int length = mRecord.read(readBuffer, kFrameSize);
                    if (length < 0) {
                        isReadError = true;
                        IFVLog.e(TAG, "read end, error code %d", length);
                        break;
                    }
                    totalRead += length;
                }
                // After a read error the loop waits 500 ms and retries as long as state is
                // nonzero, delivering nothing for that frame.
                if (isReadError) {
                    try {
                        Thread.sleep(500);  //当采集失败sleep等待
                    } catch (InterruptedException e) {
                        Log.e(TAG, "recording: ",e );
                    }
                    continue;
                }
                // AudioRecord.read(ByteBuffer, int) leaves the buffer position unchanged, and
                // clear() set it to 0, so this copies from the start of the buffer.
                readBuffer.get(pcmData);
                // Frames are delivered only in state 1. All-zero frames, such as digital silence,
                // are logged and dropped.
                if (observer != null && state.get()==1) {
                    //判断为0
                    if (isZeroData(pcmData)){
                        IFVLog.d(TAG, "onRecordData --zero data.");
                    }else {
                        observer.onAudioCaptured(pcmData);
                    }
                }
            }
        }
        // Reached once dispose sets state to 0, so the recorder is released by the thread that was
        // using it.
        onDispose();
    }

    /**
     * mRecord is cleared in finally even if stop or release throws, so a second call only resets
     * state and logs.
     */
    private synchronized void onDispose() {
        if (mRecord != null) {
            try {
                mRecord.stop();
                mRecord.release();
            } catch (Exception e) {
                IFVLog.e(TAG, "dispose error " + e);
            } finally {
                mRecord = null;
            }
        }
        state.set(0);
        IFVLog.d(TAG, "audio onDispose...");
    }

    /**
     * Returns true only if every byte is 0; an empty array also returns true.
     */
    private boolean isZeroData(byte[] pcmData){
        for (int i=0;i<pcmData.length;i++){
            if (pcmData[i] != 0){
                return false;
            }
        }
        return true;
    }
    /**
     * Only requests the stop. The capture loop sees state 0 on its next pass and releases the
     * recorder itself.
     */
    public synchronized void dispose() {
        state.set(0);
        IFVLog.d(TAG, "audio dispose");
    }

    /**
     * The recorder keeps running and reading; only delivery to the observer stops until resume
     * sets state back to 1.
     */
    public synchronized void pause() {
        state.set(2);
        IFVLog.d(TAG, "audio pause");
    }

    public synchronized void resume() {
        state.set(1);
        IFVLog.d(TAG, "audio resume");
    }

    /**
     * Returns 0, 1 or 2 with the meanings given for state. AudioSendThread uses 0 to drop frames
     * that arrive after dispose.
     */
    public int getState() {
        return state.get();
    }
}
