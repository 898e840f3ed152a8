/*
 * Captures mono 16-bit PCM audio from an AudioRecord on its own HandlerThread and passes each
 * filled buffer, with an optional volume, to a RecordListener. startRecording creates the thread
 * and handler, so it must run before pause, resume, stop or close have any effect; those calls
 * only post messages. The handler then runs init, start, the repeating read loop, pause, stop and
 * close in queue order, updating mState as it goes. tryCount is shared: it is a retry budget
 * during init and start, then a read counter for the silence check in the first second.
 */
package com.lanbetix.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class VoiceRecorder {
	static final String TAG = "VoiceRecorder";
	private static final short DEFAULT_CHANNELS = 1;
	private final short DEFAULT_BIT_SAMPLES = 16;
	/**
	 * Written on the handler thread and read by the public methods on the caller's thread.
	 */
	private RecordState mState = RecordState.INIT;

	private byte[] mDataBuffer = null;
	private AudioRecord mRecorder = null;

	private RecordListener mOutListener = null;

	public static interface RecordListener {  	
		void onRecordStart();
		void onRecordPause(boolean isPause);
		void onRecordBuffer(byte[] buf, int offset, int size, int volume);
		void onRecordStop();
		void onError(RecordError error);
	}

	private static final int RECORD_BUFFER_TIMES_FOR_FRAME = 8;

	private static final int MSG_INIT_RECORD	= 1;
	private static final int MSG_START_RECORD	= 2;
	private static final int MSG_READ_DATA		= 3;
	private static final int MSG_PAUSE_RECORD	= 4;
	private static final int MSG_STOP_RECORD	= 5;
	private static final int MSG_CLOSE_RECORD	= 6;

	/**
	 * Running totals of bytes read and per-buffer spread during the first-second check; a zero in
	 * either means the input was silent.
	 */
	private double checkDataSum = 0.0;
	private double checkStandDev = 0.0;

	public enum RecordState {
		INIT,
		READY,
		RECORDING,
		PAUSE,
		STOP;
	}

	private int      mRate = RATE16K;
	private int      mInterval = READ_INTERVAL40MS;
	private HandlerThread mHt = null;
	private Handler  mHandler = null;
	
	/**
	 * Counts down as a retry budget for init and start, and up as the number of reads made during
	 * the audio check.
	 */
	private int tryCount = 10;
	private static final int DEFAULT_TRY_COUNT = 10;

	/**
	 * @param rate
	 *            16000hz
	 * @param interval
	 *            40ms
	 */
	public VoiceRecorder(int rate, int interval, int audioSource) {
		mAudioSource = audioSource;
		mRate = rate;
		mInterval = interval;
	}
	
	/**
	 * @param rate
	 *            16000hz
	 * @param interval
	 *            40ms
	 */
	public VoiceRecorder(int rate, int interval) {
		this(rate, interval, MediaRecorder.AudioSource.MIC);
	}
	
	private boolean enableVolumeCb = true;
	public void enableVolumeCallback(boolean enable){
		enableVolumeCb = enable;
	}

	/**
	 * With rate 16000 and interval 40: framePeriod is 640 samples, bufferSize is 640*16*1/8 = 1280
	 * bytes and the AudioRecord buffer is 10240 bytes. That is raised to the platform minimum if
	 * it is smaller. mDataBuffer holds one frame, so each read delivers about one interval of
	 * audio.
	 */
	protected void initRecord(short channels, int sampleRate, int intervalMs) throws RecordError {
		if (mRecorder != null) {
			release();
		}

		int framePeriod = sampleRate * intervalMs / 1000;
		int bufferSize = framePeriod * DEFAULT_BIT_SAMPLES * channels / 8;
		int bufferSizeInBytes = bufferSize * RECORD_BUFFER_TIMES_FOR_FRAME;
		int channelConfig = channels == 1 ? AudioFormat.CHANNEL_IN_MONO
				: AudioFormat.CHANNEL_IN_STEREO;

		// verify the bufferSizeInBytes
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
				channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		if (bufferSizeInBytes < minBufferSize)
			bufferSizeInBytes = minBufferSize;

		mRecorder = new AudioRecord(mAudioSource, sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
		
		mDataBuffer = new byte[bufferSize];
		Log.d(TAG, "" + "\n" + "SampleRate:" + sampleRate + "\n" + "Channel:"
				+ channelConfig + "\n" + "Format:"
				+ AudioFormat.ENCODING_PCM_16BIT + "\n" + "FramePeriod:"
				+ framePeriod + "\n" + "BufferSize:" + bufferSizeInBytes + "\n"
				+ "MinBufferSize:" + minBufferSize + "\n" + "ActualBufferSize:"
				+ mDataBuffer.length + "\n");

		// Construction reports bad parameters or a busy device through its state, so the state
		// must be checked here; mState becomes READY only when this passes.
		if (mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
			Log.d(TAG, "create AudioRecord error");
			throw new RecordError(RecordError.INIT_FAILED);
		}

		mState = RecordState.READY;
		Log.d(TAG, "initRecord END");
	}

	public RecordState getState() {
		return mState;
	}

	public boolean isWorking() {
		return (mState == RecordState.PAUSE || mState == RecordState.RECORDING);
	}

	/**
	 * A zero-length read returns 0 without a callback. A negative count, or an exception from
	 * read, becomes READ_AUDIO_ERROR, which ends the loop in the handler.
	 */
	private int readRecordData() throws RecordError {
		int nRead;
		try {
			nRead = mRecorder.read(mDataBuffer, 0, mDataBuffer.length);
		} catch (Exception e) {
			throw new RecordError(RecordError.READ_AUDIO_ERROR);
		}
		if (nRead > 0) {
			mOutListener.onRecordBuffer(mDataBuffer, 0, nRead,
					enableVolumeCb ? VolumeUtil.computeVolume(mDataBuffer, nRead) : 0);
		} else if (nRead < 0) {
			Log.e(TAG,"Record read data error: "+nRead);
			throw new RecordError(RecordError.READ_AUDIO_ERROR);
		}
		return nRead;
	}

	boolean checkAudio = true;

	// sample standard deviation of the buffer bytes
	private double checkAudio(byte[] ds, int len) {
		if (ds == null || len <= 0) {
			return 0;
		}
		double sum = 0;
		double accum = 0;
		for (byte b : ds) {
			sum += b;
		}
		double avg = sum / ds.length;
		for (byte b : ds) {
			accum += Math.pow((b - avg), 2);
		}
		return Math.sqrt(accum / (ds.length - 1));
	}

	/**
	 * 开始或重启录音?
	 */
	public boolean resumeRecord() {
		// Only valid from PAUSE. The START message restarts the kept AudioRecord and reports
		// onRecordPause(false) rather than onRecordStart.
		if (mState == RecordState.PAUSE) {
			mHandler.sendEmptyMessage(MSG_START_RECORD);
			Log.d(TAG, "startRecording resume");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 暂停录音
	 */
	public boolean pauseRecord() {
		// The pending read message that follows sees PAUSE and does not repost, so the read loop
		// ends after the pause.
		if (mState == RecordState.RECORDING) {
			mHandler.sendEmptyMessage(MSG_PAUSE_RECORD);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 停止录音?
	 */
	public void stopRecord() {
		// In INIT or STOP, queued init or start messages are dropped so a recording cannot begin
		// after stop was requested. While recording, queued reads are removed so STOP runs next.
		if (mState == RecordState.INIT || mState == RecordState.STOP) {
			if (mHandler != null) {
				mHandler.removeMessages(MSG_INIT_RECORD);
				mHandler.removeMessages(MSG_START_RECORD);
			}
			return;
		}
		if (mHt != null && mHt.isAlive()) {
			if (mState == RecordState.RECORDING) {
				mHandler.removeMessages(MSG_READ_DATA);
			}
			mHandler.sendEmptyMessage(MSG_STOP_RECORD);
			Log.i(TAG, "stop Record ...");
		}
	}

	/**
	 * Returns RECORDING if already active and RESUMED if paused. Otherwise any live thread is quit
	 * and replaced. A recorder left in READY or STOP is reused by posting START directly, while
	 * INIT posts INIT first.
	 */
	public int startRecording(RecordListener listener) {
		tryCount = DEFAULT_TRY_COUNT;
		if (mState == RecordState.RECORDING) {
			return RecordError.RECORDING;
		} else if (mState == RecordState.PAUSE) {
			mHandler.sendEmptyMessage(MSG_START_RECORD);
			Log.d(TAG, "startRecording resume");
			return RecordError.RESUMED;
		}

		Log.d(TAG, "startRecording start");

		if (mHt != null && mHt.isAlive()) {
			Log.e(TAG,"startRecording current handlerThread is still working...");
			mHt.quit();
		}
		mHt = new HandlerThread("voice-record");
		mHt.start();
		mHandler = new Handler(mHt.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Failure retries every 40 ms; after ten failed attempts (tryCount 10 to 0) the
				// queue is cleared, the thread quits and NOT_READY is reported.
				case MSG_INIT_RECORD: {
					try {
						initRecord(DEFAULT_CHANNELS, mRate, mInterval);
						tryCount = DEFAULT_TRY_COUNT;
						sendEmptyMessage(MSG_START_RECORD);
						Log.i(TAG, "InitRecord end");
					} catch (Exception e) {
						tryCount--;
						if (tryCount == 0) {
							removeCallbacksAndMessages(null);
							mHt.quit();
							mOutListener.onError(new RecordError(RecordError.NOT_READY));
							Log.e(TAG, "InitRecord end with error ");
						} else {
							// try later
							sendEmptyMessageDelayed(MSG_INIT_RECORD,
									READ_INTERVAL40MS);
						}
					}
				}
					break;
				// Setting tryCount to 0 on success makes it a read counter for the audio check;
				// the prior state decides between a resume and a fresh start callback.
				case MSG_START_RECORD: {
					try {
						mRecorder.startRecording();
						if (mRecorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
							throw new RecordError(RecordError.READ_AUDIO_BUSY);
						}
						tryCount = 0;
						if(mState == RecordState.PAUSE){
							mState = RecordState.RECORDING;
							mOutListener.onRecordPause(false);
						} else {
							mState = RecordState.RECORDING;
							mOutListener.onRecordStart();
						}
						
						checkAudio = true;
						sendEmptyMessage(MSG_READ_DATA);
						Log.i(TAG, "onRecordStarted");
					} catch (Exception e) {
						tryCount--;
						if (tryCount > 0) {
							mHandler.sendEmptyMessageDelayed(MSG_START_RECORD,
									READ_INTERVAL40MS);
						} else {
							mHt.quit();
							mOutListener.onError(new RecordError(RecordError.READ_AUDIO_BUSY));
							Log.e(TAG, "read audio busy..");
						}
					}
				}
					break;
				case MSG_READ_DATA:
					if (mState != RecordState.RECORDING) {// maybe error
						Log.e(TAG, "\u8bfb\u53d6\u6570\u636e\u65f6\u51fa\u9519\uff0c\u5f53\u524d\u72b6\u6001\u6ca1\u6709\u6b63\u5728\u5f55\u97f3");
					} else {
						try {						
							// Before the first read of a start, a watcher thread waits 500 ms and
							// stops the recorder if no read has completed yet (tryCount still 0).
							if(checkAudio && tryCount == 0){
								new Thread(new Runnable() {									
									@Override
									public void run() {
										try {
											Thread.sleep(500);
											if(tryCount == 0 && mState == RecordState.RECORDING){
												Log.e(TAG, "audioRecorder can not get data...");
												mRecorder.stop();
											}
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}).start();
							}
							int nRead = readRecordData();
							if (checkAudio) {
								tryCount++;
								checkDataSum += nRead;
								checkStandDev += checkAudio(mDataBuffer,
										mDataBuffer.length);
								// At 40 ms per read, the check ends after the 26th read (26*40 =
								// 1040 > 1000). All-zero data there throws into the catch below,
								// which stops the recorder, reports the error, resets to READY and
								// quits the thread.
								if (tryCount * mInterval > 1000) {
									checkAudio = false;
									if (checkDataSum == 0
											|| checkStandDev == 0) {
										Log.e(TAG, "cannot get record permission, get invalid audio data.");
										throw new RecordError(RecordError.READ_AUDIO_ERROR);
									}
								}
							}
							sendEmptyMessage(MSG_READ_DATA);
						} catch (Exception e) {
							mRecorder.stop();
							mOutListener.onError(new RecordError(RecordError.READ_AUDIO_ERROR));
							mState = RecordState.READY;
							mHt.quit();
						}
					}
					break;
				case MSG_PAUSE_RECORD:
					mRecorder.stop();
					mState = RecordState.PAUSE;
					mOutListener.onRecordPause(true);
					break;
				// If already stopped, only the recorder is released. Otherwise control falls
				// through to stop and then releases, because msg.what is still CLOSE.
				case MSG_CLOSE_RECORD:
					if(mState == RecordState.STOP) {
						release();
						break;
					}
					//else; fall thru !!!
				case MSG_STOP_RECORD:
					mRecorder.stop();
					mOutListener.onRecordStop();
					// Clearing the listener after onRecordStop stops any later message from
					// calling back into it.
					mOutListener = null;
					mState = RecordState.STOP;
					if(msg.what == MSG_CLOSE_RECORD) release();
					removeCallbacksAndMessages(null);
					mHt.quit();
					break;
				}
			}
		};

		mOutListener = listener;

		if (mState == RecordState.INIT)
			mHandler.sendEmptyMessage(MSG_INIT_RECORD);
		else
			mHandler.sendEmptyMessage(MSG_START_RECORD);

		return RecordError.SUCCESS;
	}
	
	/**
	 * With the thread alive, release runs on the handler thread after the queued work, not during
	 * a read; with no thread it runs here.
	 */
	public void closeRecord() {
		if (mState == RecordState.INIT) {
			return;
		}
		if (mHt != null && mHt.isAlive()) {
			mHandler.sendEmptyMessage(MSG_CLOSE_RECORD);
		} else {
			release();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}
	
	private int mAudioSource = MediaRecorder.AudioSource.MIC;
	
	/**
	 * Resets to INIT only when a recorder existed, so the next startRecording runs a full init.
	 * Release errors are only logged.
	 */
	private void release() {
		try {
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
				Log.d(TAG, "release record over");
				mState = RecordState.INIT;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	public static final int RATE16K = 16000;
	public static final int READ_INTERVAL40MS = 40;
}
