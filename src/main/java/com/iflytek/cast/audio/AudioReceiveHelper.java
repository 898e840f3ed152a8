/*
 * Plays received cast audio. A timer pulls 1920-byte PCM chunks from IFVCastEngine every 10 ms
 * into a blocking queue. A playback thread drains that queue, regroups the bytes into 4096-byte
 * blocks and writes them to a 48 kHz stereo 16-bit IFVAudioTrack. onStart clears the stop flag and
 * creates both threads. onStop sets the flag, releases the track and interrupts both threads. The
 * flag, the queue and the track are shared by the caller, the timer callback and the playback
 * thread.
 */
package com.iflytek.cast.audio;

import android.media.AudioFormat;
import android.util.Log;

import com.iflytek.cast.IFVCastEngine;
import com.iflytek.cast.entity.AudioData;
import com.iflytek.cast.socket.HeartbeatTimer;
import com.iflytek.cast.utils.IFVAudioTrack;
import com.iflytek.cast.utils.IFVLog;
import com.iflytek.cast.utils.PcmFileWriterHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @description: 音频接收
 */
public class AudioReceiveHelper {
    private static final String TAG = "AudioReceiveHelper";

    private static final int WRITE_LENGTH = 4096; //每次写入到AudioTrack的长度
    /**
     * 1920 bytes = 480 stereo 16-bit sample frames, which is 10 ms at 48 kHz.
     */
    private int READ_LENGTH = 1920; //每次读入的时长：10ms,双通道，

    private IFVCastEngine mCastEngine;
    private AudioReceiveThread mAudioReceiveThread; //读数据线程
    private AudioPlayThread mAudioPlayThread; //播放数据线程
    private HeartbeatTimer mAudioGetTimer;

    /**
     * 是否是保存文件，默认：false
     */
    private boolean isSaveFile = false;
    /**
     * A single array reused for every pull; each queued AudioData is built from it.
     */
    private byte[] mReadBytes = new byte[READ_LENGTH];

    private IFVAudioTrack mAudioTrack;
    private LinkedBlockingQueue<AudioData> mAudioQueue = new LinkedBlockingQueue<>();
    /**
     * Starts true so that nothing is pulled or played before onStart. Both the timer callback and
     * the playback loop poll it.
     */
    private AtomicBoolean isStopReceive = new AtomicBoolean(true);

    public AudioReceiveHelper(IFVCastEngine castEngine) {
        mCastEngine = castEngine;
        mAudioTrack = new IFVAudioTrack(48000, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        IFVLog.d(TAG, "AudioReceiveThread: "+mAudioTrack.toString());
        if (isSaveFile) {
            PcmFileWriterHelper.getInstance().initAudioSaveFile("cast_receive1");
        }
    }

    public void onStart() {
        IFVLog.e(TAG, "send video-frame thread start ");
        isStopReceive.set(false);
        //读数据线程
        mAudioReceiveThread = new AudioReceiveThread();
        mAudioReceiveThread.start();
        mAudioPlayThread = new AudioPlayThread();
        mAudioPlayThread.start();
    }

    public void onStop() {
        IFVLog.d(TAG, "onStop: ");
        isStopReceive.set(true);
        // Releasing the track and nulling it under the helper's lock keeps the playback thread
        // from writing to a released track, because that thread checks for null under the same
        // lock.
        synchronized (this) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        if (mAudioPlayThread != null) {
            // Wakes the playback thread if it is blocked in take; it then sees the stop flag and
            // leaves its loop.
            mAudioPlayThread.interrupt();
            mAudioPlayThread = null;
        }
        if (mAudioReceiveThread != null) {
            mAudioReceiveThread.interrupt();
            mAudioReceiveThread = null;
        }
        if (isSaveFile) {
            try {
                PcmFileWriterHelper.getInstance().closeFile();
            } catch (IOException e) {
                IFVLog.e(TAG, "onStop: ",e );
            }
        }
    }

    /**
     * Only installs and starts the pull timer; the overridden interrupt also exits that timer so
     * that pulls stop.
     */
    class AudioReceiveThread extends Thread {
        @Override
        public void interrupt() {
            super.interrupt();
            IFVLog.d(TAG, "interrupt: ");
            if (mAudioGetTimer != null) {
                mAudioGetTimer.exit();
            }
        }

        @Override
        public void run() {
            super.run();
            handleAudioDataRead();
        }
    }

    /**
     * On each tick, while not stopped, the engine fills mReadBytes with READ_LENGTH bytes. The
     * chunk is queued even when mCastEngine is null.
     */
    private void handleAudioDataRead() {
        IFVLog.d(TAG, "handleAudioDataRead: ");
        mAudioGetTimer = new HeartbeatTimer();
        mAudioGetTimer.setOnScheduleListener(new HeartbeatTimer.OnScheduleListener() {
            @Override
            public void onSchedule() {
                if (!isStopReceive.get()) {
                    if (mCastEngine != null) {
                        //从原生层获取数据
                        mCastEngine.getAudioRenderFrame(mReadBytes, READ_LENGTH);
                    }
                    //加入音频队列
                    mAudioQueue.add(new AudioData(mReadBytes,READ_LENGTH));
                }
            }
        });
        //每 10毫秒读取一次
        mAudioGetTimer.startTimer(0, 10);
    }

    class AudioPlayThread extends Thread {

        @Override
        public void interrupt() {
            super.interrupt();
        }

        @Override
        public void run() {
            super.run();
            //每次写入的数据长度
            byte[] writeBytes = new byte[WRITE_LENGTH];
            //音频数据字节缓冲
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(WRITE_LENGTH*10);
            //当前缓存数据位置
            int bufferPosition = 0;
            // Worked example: three 1920-byte chunks give 5760 bytes, so 4096 are written and 1664
            // stay. Two more chunks give 5504, so 4096 are written and 1408 stay. At most one
            // block is written per chunk, so the position never passes 4095 + 1920 = 6015, well
            // inside the 40960-byte buffer.
            while (!isStopReceive.get()) {
                //队列消费
                try {
                    AudioData audioData = mAudioQueue.take();
                    byteBuffer.put(audioData.mData);
                    bufferPosition = byteBuffer.position();
                    IFVLog.d(TAG, "run: byteBuffer cache: "+byteBuffer.position());
                    if (bufferPosition >= WRITE_LENGTH){
                        // flip, get and compact move exactly 4096 bytes out and shift the rest to
                        // the front, leaving position equal to the remaining byte count.
                        byteBuffer.flip();//limit为写入数据后的position，position置为0
                        byteBuffer.get(writeBytes); //读取一次写入的数据
                        byteBuffer.compact();//把未使用的移到最前面，position为未使用的位置
                        synchronized (AudioReceiveHelper.this) {
                            if (mAudioTrack != null){
                                Log.e(TAG, "run: sendA2WCastAudioFrame11 start");
                                mAudioTrack.write(writeBytes,0,WRITE_LENGTH);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt only ends the wait for data; the loop goes on if the stop flag
                    // is still false.
                    IFVLog.e(TAG, "run: ", e);
                }
            }
        }
    }

}
