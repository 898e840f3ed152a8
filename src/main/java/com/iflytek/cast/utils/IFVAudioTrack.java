/*
 * Plays raw PCM through an Android AudioTrack in streaming mode. The constructor builds the track
 * from the given rate, channel mask and encoding. write starts playback and pushes bytes. release
 * stops the track, frees it and clears the field, so a later write throws inside its try and
 * returns 0.
 */
package com.iflytek.cast.utils;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class IFVAudioTrack {
    private static final String TAG = "IFVAudioTrack";
    private  int mFrequency;
    private  int mChannel;
    private  int mSampleBit;
    AudioTrack mAudioTrack = null;

    public IFVAudioTrack(int Frequency, int Channel, int SampleBit){
        IFVLog.d(TAG, "IFVAudioTrack: create ");
        mFrequency = Frequency;
        mChannel = Channel;
        mSampleBit = SampleBit;
        // getMinBufferSize returns a negative error code for unsupported parameters, and doubling
        // it then gives a negative size that the AudioTrack constructor rejects with an exception.
        int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
        Log.d(TAG, "IFVAudioTrack minBufSize: "+minBufSize);
        // The buffer is twice the platform minimum, for example a minimum of 3840 bytes gives
        // 7680.
        mAudioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC, mFrequency,
                mChannel, mSampleBit, minBufSize*2,
                AudioTrack.MODE_STREAM);
    }

    public void release()
    {
        IFVLog.i(TAG, "release STATE_UNINITIALIZED=0 STATE_INITIALIZED=1 STATE_NO_STATIC_DATA = 2 " +
                "mAudioTrack == null "+(mAudioTrack == null));
        if ( mAudioTrack != null)
        {
            // stop throws IllegalStateException on a track that never initialized, so it is caught
            // to let release still run.
            try {
                mAudioTrack.stop();
            } catch (Throwable throwable) {
                IFVLog.e(TAG, "release mAudioTrack stop  Throwable=" + throwable);
            }
            IFVLog.i(TAG, " before release  AudioTrack.getState() " + mAudioTrack.getState());
            mAudioTrack.release();
            IFVLog.i(TAG, " after release  AudioTrack.getState() " + mAudioTrack.getState());
            // Clearing the field makes a second release a no-op.
            mAudioTrack = null;
        }
    }

    public int write(final byte[] data, int offset, int size)
    {
        int writeValue = 0;
        try {
            // Null or empty data returns 0 without touching the track; offset and size are passed
            // on as given.
            if (data == null || data.length == 0) return 0;
            {
                // write the byte array to the track
                mAudioTrack.play();
                // The result is the byte count written or a negative AudioTrack error code,
                // returned unchanged; any exception leaves it at 0.
                writeValue = mAudioTrack.write(data, offset, size);
                IFVLog.v(TAG, "AudioTrack write result=" + writeValue);
            }
        } catch (Exception e) {
            IFVLog.e(TAG, "AudioTrack catch exception:" + e);
        }
        return writeValue;
    }

}
