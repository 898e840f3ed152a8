/*
 * Writes raw PCM audio to files on its own HandlerThread. Callers only post messages: open sets a
 * path, each buffer becomes a queued Task with one write message, and close drains the queue
 * before closing the stream. All messages run in posting order on one looper, so open, data and
 * close keep their order. initAudioSaveFile builds a timestamped .pcm path under external storage
 * and opens it, and appendVoice feeds buffers in.
 */
package com.iflytek.cast.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PcmFileWriterHelper {

    private static final String TAG = "WavFileWriter";
    /**
     * Lazily created by getInstance; the constructor is public too, and each instance starts its
     * own thread.
     */
    private static PcmFileWriterHelper instance;
    private DataOutputStream mDataOutputStream;
    /**
     * Reset to 0 by openFile and grown on the handler thread by each successful write.
     */
    private int mDataSize = 0;
    private String mFilepath;

    private static final int MSG_OPENFILE = 1;
    private static final int MSG_ADDDATa = 2;
    private static final int MSG_WRITE = 3;
    private static final int MSG_CLOSE = 4;
    private String mFilePreName = "";
    private String mLastPath;
    public final String RECORD_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CoolVideo/audio/";
    /**
     * Set true once initAudioSaveFile posts the open, and false when a close has drained the queue
     * or on IOException.
     */
    private boolean mIsRecording;

    private Handler.Callback mCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // If opening fails the stream stays null: write messages then leave their tasks
                // queued, and a close with tasks still queued does not clear mIsRecording.
                case MSG_OPENFILE:
                    try {
                        mDataOutputStream = new DataOutputStream(new FileOutputStream(mFilepath));
                    } catch (FileNotFoundException e) {
                        IFVLog.e(TAG, "handleMessage: ", e);
                    }
                    break;
                case MSG_ADDDATa:
                    // The array is already a copy made in writeData, and its full length becomes
                    // the read size.
                    byte[] buffer = (byte[]) message.obj;
                    addTask(buffer, buffer.length);
                    break;
                case MSG_WRITE:
                    if (mDataOutputStream == null) {
                        break;
                    }
                    // The size check is needed because a close can drain the task before its write
                    // message arrives.
                    if (mTasks.size() > 0) {
                        Task task = mTasks.remove(0);
                        byte[] buffer1 = task.getData();
                        try {
                            mDataOutputStream.write(buffer1);
                            mDataSize += buffer1.length;
                        } catch (Exception e) {
                            IFVLog.e(TAG, "", e);
                        }
                    }
                    break;
                case MSG_CLOSE:
                    // appendVoice(a) followed by closeFile() queues ADD then CLOSE; handling ADD
                    // posts its WRITE after CLOSE, so this loop writes a before closing, and the
                    // late WRITE then finds a null stream and does nothing.
                    while (mDataOutputStream != null && mTasks.size() > 0) {
                        byte[] pending = mTasks.remove(0).getData();
                        try {
                            mDataOutputStream.write(pending);
                            mDataSize += pending.length;
                        } catch (Exception e) {
                            IFVLog.e(TAG, "", e);
                        }
                    }
                    if (mTasks.size() <= 0) { //必须等到所有的横未处理数据写完才能关闭
                        if (mDataOutputStream != null) {
                            try {
                                mDataOutputStream.close();
                            } catch (IOException e) {
                                IFVLog.e(TAG, "handleMessage: ", e);
                            }
                            mDataOutputStream = null;
                        }
                        mIsRecording = false;
                    }
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    };


    /**
     * 线程安全的
     */
    private List<Task> mTasks = Collections.synchronizedList(new ArrayList<Task>());
    private HandlerThread mHandlerThread;
    private Handler mHandler;


    public PcmFileWriterHelper() {
        mHandlerThread = new HandlerThread("PcmFileWriterHelper");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mCallBack);
    }


    public static PcmFileWriterHelper getInstance() {
        if (instance == null) {
            instance = new PcmFileWriterHelper();
        }
        return instance;
    }

    /**
     * A stream that is already open is closed by posting CLOSE ahead of OPEN, so the old file
     * drains and closes first.
     */
    public boolean openFile(String filepath) throws IOException {
        IFVLog.v(TAG, "创建pcm文件");
        if (mDataOutputStream != null) {
            closeFile();
        }
        // The path is stored on the caller's thread and read only when OPEN runs, so two quick
        // openFile calls both open the later path.
        mFilepath = filepath;
        mDataSize = 0;
        mHandler.sendEmptyMessage(MSG_OPENFILE);
        return true;
    }

    public boolean closeFile() throws IOException {
        mHandler.sendEmptyMessage(MSG_CLOSE);
        return true;
    }

    public boolean writeData(byte[] data, int begin, int length) {
        // begin and length are ignored; the whole array is cloned, so the caller can reuse its
        // buffer after return. Null data throws here.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ADDDATa, data.clone()));
        return true;
    }

    public String getFilepath() {
        return mFilepath;
    }


    /**
     * Queues the task directly and posts one write, skipping the ADD step; the Task constructor
     * copies the data again.
     */
    public void addTask(byte[] rawData, int readSize) {
        Task task = new Task(rawData, readSize);
        mTasks.add(task);
        mHandler.sendEmptyMessage(MSG_WRITE);
    }


    private class Task {
        private byte[] rawData;
        private int readSize;

        public Task(byte[] rawData, int readSize) {
            this.rawData = rawData.clone();
            this.readSize = readSize;
        }

        public byte[] getData() {
            return rawData;
        }

        public int getReadSize() {
            return readSize;
        }
    }

    //=================业务相关============

    /**
     * 初始化录音前获取录音文件路径
     * 录音文件存储路径  CoolVideo/audio
     *
     * @param writeMp3Name 录音文件名前缀
     */
    public void initAudioSaveFile(String writeMp3Name) {
        mFilePreName = writeMp3Name;
        //首先查看录音文件路径是否存在，不存在则创建
        File recordDir = new File(RECORD_DIR_PATH);

        // mkdirs' result is not checked; the next test covers a failure to create the directory.
        if (!recordDir.exists()) {
            //创建文件夹
            recordDir.mkdirs();
        }
        if (recordDir.exists() && recordDir.isDirectory()) {
            try {

                // Each call makes a new timestamped path and stores it as mLastPath.
                String path = getFilePath();
                File mp3File = new File(path);
                if (!mp3File.exists()) {
                    mp3File.createNewFile();
                }
                openFile(path);
                // Set before the handler has actually opened the stream, since opening is
                // asynchronous.
                mIsRecording = true;
            } catch (IOException e) {
                IFVLog.e(TAG, "", e);
                mIsRecording = false;
            }

        }
    }

    /**
     * For example, prefix abc with clock 1000 gives RECORD_DIR_PATH + abc_1000.pcm, and an empty
     * prefix gives RECORD_DIR_PATH + 1000.pcm.
     */
    public String getFilePath() {
        if (TextUtils.isEmpty(mFilePreName)) {
            mLastPath = RECORD_DIR_PATH + System.currentTimeMillis() + ".pcm";
        } else {
            mLastPath = RECORD_DIR_PATH + mFilePreName + "_" + System.currentTimeMillis() + ".pcm";
        }
        IFVLog.v(TAG, "getFilePath:" + mLastPath);

        return mLastPath;
    }


    /**
     * Queues the whole buffer; null dataBuffer throws on length.
     */
    public void appendVoice(byte[] dataBuffer) {
        writeData(dataBuffer, 0, dataBuffer.length);
    }

    public boolean isRecording() {
        return mIsRecording;
    }
}
