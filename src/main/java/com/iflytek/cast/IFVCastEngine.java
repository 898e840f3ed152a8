/*
 * Wraps a native screen-casting engine. Each instance carries an engine id that it passes to every
 * native call. The isInited flag, set by a successful initCast and cleared by releaseCast, keeps
 * most wrappers from reaching native code before initialisation. Video and audio capture are
 * handed to VideoCaptureAndroid and AudioCaptureAndroid objects built with this engine, and
 * isCastSending records whether a send was last started or stopped. Native code calls two static
 * methods, which forward to the static videoCallbacks field shared by all instances.
 */
package com.iflytek.cast;

import android.media.projection.MediaProjection;
import android.os.Environment;
import android.view.Surface;

import com.iflytek.cast.entity.AudioCaptureAndroid;
import com.iflytek.cast.entity.IPAddress;
import com.iflytek.cast.utils.IFVLog;
import com.iflytek.cast.video.VideoCaptureAndroid;

import java.nio.ByteBuffer;

public class IFVCastEngine {
    private static final String TAG = "IFVCastEngine";
    /**
     * Static, so one listener serves every engine instance; while it is null, native frame and
     * first-frame events are dropped.
     */
    private static IFlyVideoCallbacks videoCallbacks;
    /**
     * Becomes true only when n_initCast returns 0, and is cleared at the start of releaseCast.
     */
    private boolean isInited = false;
    /**
     * Passed as the last argument of every native method to identify this engine.
     */
    private int mEngineId;
    private Surface mSurface;
    private VideoCaptureAndroid mVideoCaptureAndroid;
    private AudioCaptureAndroid mAudioCaptureAndroid;
    /**
     * One flag serves both video and audio, so stopping either one clears it even if the other is
     * still sending.
     */
    private boolean isCastSending;

    public IFVCastEngine(int engineId) {
        mEngineId = engineId;
        IFVLog.d(TAG, "IFVCastEngine engineId: " + engineId);
    }

    protected boolean initCast(IPAddress localAddress,
                               IPAddress remoteAddress, int width, int height, int castBitRate, Object surface) {
        IFVLog.d(TAG, "initCast");
        // A repeat call returns true without re-initialising, so the addresses, size and bit rate
        // given here are ignored until releaseCast runs.
        if (isInited) {
            IFVLog.d(TAG, "initCast: has inited: ");
            return true;
        }
        // Passes the fixed option true; a native result of 0 is read as success, as in every
        // wrapper here.
        int result = n_initCast(localAddress, remoteAddress, width, height, castBitRate, surface, true, mEngineId);
        IFVLog.d(TAG, "initCast result: " + result);
        if (result == 0) {
            isInited = true;
            IFVLog.d(TAG, "initCast: success ");
        }
        return result == 0;
    }

    protected boolean initA2WCapture() {
        IFVLog.d(TAG, "initA2WCapture");
        // Requires a successful initCast first, otherwise it returns false without a native call.
        if (!isInited) {
            IFVLog.e(TAG, "initA2WCapture: cast not init");
            return false;
        }
        int result = n_initA2WCapture(mEngineId);
        IFVLog.d(TAG, "initA2WCapture result: " + result);
        return result == 0;
    }

    /**
     * Does nothing unless startVideoSend has created a capture object; the third argument is
     * always 0.
     */
    public void changeCaptureFormat(int width, int height) {
        if (mVideoCaptureAndroid != null) {
            mVideoCaptureAndroid.changeCaptureFormat(width, height, 0);
        }
    }

    public boolean releaseA2WCapture() {
        IFVLog.d(TAG, "releaseA2WCapture");
        if (!isInited) {
            IFVLog.e(TAG, "releaseA2WCapture: not init");
            return false;
        }
        int result = n_releaseA2WCapture(mEngineId);
        IFVLog.d(TAG, "releaseA2WCapture result: " + result);
        return result == 0;
    }

    public boolean setSurface(Surface surface) {
        // The surface is stored before the init check, so getSurface returns it even when this
        // call returns false.
        mSurface = surface;
        IFVLog.d(TAG, "setSurface" + surface);
        if (!isInited) {
            IFVLog.e(TAG, "setSurface: not init");
            return false;
        }
        int result = n_setSurface(surface, mEngineId);
        IFVLog.d(TAG, "setSurface result: " + result);
        return result == 0;
    }

    public Surface getSurface() {
        return this.mSurface;
    }

    public boolean resetVideo(int width, int height) {
        IFVLog.d(TAG, "resetVideo 1 " + width + height);
        if (!isInited) {
            IFVLog.e(TAG, "resetVideo: not init");
            return false;
        }
        // The local capture is reset before the native side is given the new size.
        if (mVideoCaptureAndroid != null) {
            mVideoCaptureAndroid.resetVideo();
        }
        int result = n_resetVideo(width, height, mEngineId);
        IFVLog.d(TAG, "resetVideo result: " + result);
        return result == 0;
    }

    public boolean releaseCast() {
        IFVLog.d(TAG, "releaseCast" + this.toString());
        if (!isInited) {
            IFVLog.e(TAG, "releaseCast: not init");
            return false;
        }
        // The flag is cleared before the native release, so even a failed release leaves later
        // calls returning false until initCast succeeds again.
        isInited = false;
        int result = n_releaseCast(mEngineId);
        IFVLog.d(TAG, "releaseCast: " + result);
        return result == 0;
    }

    public boolean addRemoteAddress(IPAddress remoteAddress) {
        // remoteAddress must be non-null, because its ip is read for the log before any check.
        IFVLog.d(TAG, "addRemoteAddress result: " + remoteAddress.ip);
        if (!isInited) {
            IFVLog.e(TAG, "addRemoteAddress: not init");
            return false;
        }
        int result = n_addRemoteAddress(remoteAddress, mEngineId);
        IFVLog.d(TAG, "addRemoteAddress result: " + result);
        if (result == 0) {
            IFVLog.d(TAG, "addRemoteAddress: success ");
        }
        return result == 0;
    }

    public boolean removeRemoteAddress(IPAddress remoteAddress) {
        IFVLog.d(TAG, "removeRemoteAddress: " + remoteAddress.ip);
        // Unlike addRemoteAddress, there is no isInited check, so this reaches native code even
        // before initCast.
        int result = n_removeRemoteAddress(remoteAddress, mEngineId);
        IFVLog.d(TAG, "n_removeRemoteAddress result: " + result);
        if (result == 0) {
            IFVLog.d(TAG, "n_removeRemoteAddress: success ");
        }
        return result == 0;
    }

    public boolean startVideoSend(MediaProjection mediaProjection, int screenWidth, int screenHeight) {
        IFVLog.d(TAG, "startVideoSend: ");
        // A null projection returns false and leaves the sending flag and the capture object
        // unchanged.
        if (mediaProjection == null) {
            return false;
        }
        isCastSending = true;
        // Each call builds a new capture object bound to this engine and stores it in the field
        // that changeCaptureFormat, resetVideo and stopVideoSend use.
        mVideoCaptureAndroid = new VideoCaptureAndroid(this, mediaProjection);
        mVideoCaptureAndroid.startCapture(screenWidth, screenHeight);
        return true;
    }

    public boolean stopVideoSend() {
        if (mVideoCaptureAndroid == null) {
            return false;
        }
        // The capture object is kept after stopping, so changeCaptureFormat and resetVideo can
        // still reach it.
        isCastSending = false;
        mVideoCaptureAndroid.stopCapture();
        return true;
    }

    public boolean startAudioSend(MediaProjection mediaProjection) {
        IFVLog.d(TAG, "startAudioSend: ");
        // The projection is not null-checked here, and the flag is set before capture starts.
        isCastSending = true;
        mAudioCaptureAndroid = new AudioCaptureAndroid(this, mediaProjection);
        mAudioCaptureAndroid.startSendAudio();
        return true;
    }

    public boolean stopAudioSend() {
        IFVLog.d(TAG, "stopAudioSend: ");
        if (mAudioCaptureAndroid == null) {
            return false;
        }
        isCastSending = false;
        mAudioCaptureAndroid.stopSendAudio();
        return true;
    }

    public boolean startAudioReceive() {
        IFVLog.d(TAG, "startAudioReceive: ");
        // Shares the field with startAudioSend, so a receive object replaces any sending object,
        // and a later stopAudioSend acts on this one.
        mAudioCaptureAndroid = new AudioCaptureAndroid(this);
        mAudioCaptureAndroid.startReceiveAudio();
        return true;
    }

    public boolean stopAudioReceive() {
        IFVLog.d(TAG, "stopAudioReceive: ");
        if (mAudioCaptureAndroid == null) {
            return false;
        }
        mAudioCaptureAndroid.stopReceiveAudio();
        return true;
    }

    public boolean sendA2WCastFrame(byte[] data, int width, int height, int rotate, int format) {
        IFVLog.d(TAG, "sendA2WCastFrame: ");
        if (!isInited) {
            IFVLog.e(TAG, "sendA2WCastFrame: not init");
            return false;
        }
        int result = n_sendA2WCastFrame(data, width, height, rotate, format, mEngineId);
        IFVLog.d(TAG, "n_sendA2WCastFrame result: " + result);
        return result == 0;
    }

    public boolean sendA2WCastAudioFrame(byte[] data, int numberOfFrames) {
        // data must be non-null, because its length is read before the init check.
        IFVLog.d(TAG, "sendA2WCastAudioFrame length: " + data.length);
        if (!isInited) {
            IFVLog.e(TAG, "sendA2WCastAudioFrame: not init");
            return false;
        }
        // The native method is synchronized on this instance, so audio sends and render-frame
        // pulls never run at the same time.
        int result = n_sendA2WCastAudioFrame(data, numberOfFrames, mEngineId);
        IFVLog.d(TAG, "n_sendA2WCastAudioFrame result: " + result);
        return result == 0;
    }

    public boolean getAudioRenderFrame(byte[] data, int length) {
        IFVLog.d(TAG, "getAudioRenderFrame: " + this.toString());
        if (!isInited) {
            IFVLog.e(TAG, "getAudioRenderFrame: not init");
            return false;
        }
        // Hands the caller's buffer and length to native code; true means the native call returned
        // 0.
        int result = n_getAudioRenderFrame(data, length, mEngineId);
        IFVLog.d(TAG, "n_getAudioRenderFrame res result: " + result);
        return result == 0;
    }

    public boolean isCastSending() {
        return isCastSending;
    }

    /**
     * Returns the path of the primary external storage directory.
     */
    public static String getDevDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    // Called from native code.
    private static void onFrameBuffer(ByteBuffer buffer, int width, int height) {
        // Static, so native code can call it without an engine instance; the buffer and size are
        // passed on unchanged.
        if (videoCallbacks != null) {
            videoCallbacks.onFrameBuffer(buffer, width, height);
        }
    }

    // Called from native code.
    private static void onFirstRecvFrame(int state) {
        // Forwards the state value unchanged when a listener is set.
        if (videoCallbacks != null) {
            videoCallbacks.onFirstRecvFrame(state);
        }
    }

    private native int n_initCast(Object localAddress,
                                  Object remoteAddress, int width, int height, int castBitRate, Object surface, boolean option, int mEngineId);

    private native int n_initA2WCapture(int mEngineId);

    private native int n_releaseA2WCapture(int mEngineId);

    private native int n_setSurface(Object surface, int mEngineId);

    private native int n_resetVideo(int width, int height, int mEngineId);

    private native int n_releaseCast(int mEngineId);

    private native int n_addRemoteAddress(Object remoteAddress, int mEngineId);

    private native int n_removeRemoteAddress(Object remoteAddress, int mEngineId);

    /**
     * Public, so callers can call it directly and skip the isInited check that sendA2WCastFrame
     * applies.
     */
    public native int n_sendA2WCastFrame(byte[] data, int width, int height, int rotate, int format, int mEngineId);

    private synchronized native int n_sendA2WCastAudioFrame(byte[] data, int numberOfFrames, int mEngineId);

    private synchronized native int n_getAudioRenderFrame(byte[] bytes, int length, int mEngineId);

    /**
     * Only onFirstRecvFrame and onFrameBuffer are called from this class.
     */
    public interface IFlyVideoCallbacks {
        public void onFirstRecvFrame(int state);

        public void onFrameBuffer(ByteBuffer buffer, int width, int height);

        public void onConnected();

        public void onError(int errCode, String desc);
    }
}
