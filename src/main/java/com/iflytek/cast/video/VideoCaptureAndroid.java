/*
 * Captures the screen through a MediaProjection into an RGBA ImageReader and forwards frames to
 * the cast engine at a paced rate. A private HandlerThread runs setup, teardown and the
 * image-available callback, so those steps run one after another in the order they were posted.
 * The bufferQueue conversion callback copies each captured Image into a VideoFrame and queues it.
 * A separate SenderThread polls that queue about every 50 ms and hands each frame to sendFrame.
 * The state value and isStopSend stop both sides; startCapture must run before frames flow, and
 * dispose posts its cleanup after stopCapture's.
 */
package com.iflytek.cast.video;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.iflytek.cast.IFVCastEngine;
import com.iflytek.cast.bridge.utils.HandlerUtils;
import com.iflytek.cast.utils.IFVLog;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoCaptureAndroid {

    private static final String TAG = "VideoCaptureAndroid";
    /**
     * Once passed in, it is owned here: stopCapture stops it and sets the field to null.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private int mCaptureWidth;
    private int mCaptureHeight;
    private ImageReader imageReader;

    /**
     * These are state codes kept in the atomic below; imageAvailable drops images once the value
     * is STATE_STOP or STATE_DISPOSED.
     */
    private int STATE_UNINITIALIZED = 1;
    private int STATE_START = 2;
    private int STATE_STOP = 3;
    private int STATE_DISPOSED = 4;
    private AtomicInteger state = new AtomicInteger(STATE_UNINITIALIZED);

    /**
     * Target time in milliseconds for one sender iteration; 50 ms gives the 20 frames per second
     * noted.
     */
    private long fpsTime = 50; //20Hz
    private IFVCastEngine mCastEngine;


    /**
     * The handlerThread field initializer runs before this body, so the thread already exists when
     * it is started here; the Handler bound to its looper receives every later post.
     */
    public VideoCaptureAndroid(IFVCastEngine castEngine, MediaProjection mediaProjection) {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        mCastEngine = castEngine;
        this.mediaProjection = mediaProjection;
        IFVLog.e(TAG, "ScreenCapturerAndroid create");

    }


    /**
     * The size is stored at once, but the display is built and the sender started on the handler
     * thread; state becomes STATE_START only after both are done.
     */
    public void startCapture(int width, int height) {
        mCaptureWidth = width;
        mCaptureHeight = height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                createVirtualDisplay();
                senderThread = new SenderThread();
                senderThread.start();
                state.set(STATE_START);
            }
        });
    }

    private Surface inputSurface;

    /**
     * Rebuilds the capture chain for the current size, releasing any old display and reader first,
     * so changeCaptureFormat can call this again. The reader holds at most 2 images and delivers
     * its callbacks on the handler thread.
     */
    private void createVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        IFVLog.d(TAG, "createVirtualDisplay mCaptureWidth: " + mCaptureWidth + " mCaptureHeight:" + mCaptureHeight);
        imageReader = ImageReader.newInstance(mCaptureWidth, mCaptureHeight, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                imageAvailable(imageReader);
            }
        }, handler);
        inputSurface = imageReader.getSurface();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mediaProjection == null) {
                return;
            }
            // Density 1 and no callback; whatever is drawn on this display lands on the reader's
            // surface.
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture1", mCaptureWidth, mCaptureHeight,
                    1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, inputSurface, null, null);
        }
        IFVLog.e(TAG, "createVirtualDisplay width:%d, heigth:%d", mCaptureWidth, mCaptureHeight);

        // A new queue is made on every rebuild; the conversion runs inside offer on the handler
        // thread while the Image is still open.
        bufferQueue = new VideoFrameBufferQueue<Image>(new VideoFrameBufferQueue.ConverFactory<Image>() {
            @Override
            public void conver(Image srcImg, VideoFrame dstFrame) {
                if (srcImg == null || dstFrame == null) {
                    return;
                }
                // Frames whose size does not match the current capture size, such as ones produced
                // before a size change, are logged and not copied.
                if (srcImg.getWidth() == mCaptureWidth && srcImg.getHeight() == mCaptureHeight) {
                    Image.Plane plane = srcImg.getPlanes()[0];
                    int pixelStride = plane.getPixelStride();
                    int rowStride = plane.getRowStride();

                    // Row padding in pixels: for width 720, pixel stride 4 and row stride 2944,
                    // (2944 - 2880) / 4 gives 16 extra pixels per row, which VideoFrame strips
                    // when copying.
                    int padding = (rowStride - pixelStride * mCaptureWidth) / pixelStride;
                    ByteBuffer buffer = plane.getBuffer();
                    // The timestamp is wall-clock milliseconds; the sender subtracts it from the
                    // current time to measure the delay from capture to send.
                    dstFrame.set(buffer.remaining(), 0, System.currentTimeMillis(),
                            mCaptureWidth,
                            mCaptureHeight,
                            VideoFrame.VideoFrameFormat.RGBA, padding);
                    dstFrame.write(buffer);
                } else {
                    IFVLog.e(TAG, "createVirtualDisplay2 width:%d, heigth:%d", mCaptureWidth, mCaptureHeight);
                    IFVLog.e(TAG, "Image width:%d, heigth:%d", srcImg.getWidth(), srcImg.getHeight());
                }


            }
        });

    }

    /**
     * Runs on the handler thread. acquireLatestImage skips any older pending image. The image can
     * be closed right after offering because the conversion has already copied its pixels.
     */
    private void imageAvailable(ImageReader imageReader) {
        if (state.get() == STATE_DISPOSED || state.get() == STATE_STOP) {
            IFVLog.e(TAG, "onImageAvailable cast stop...");
            return;
        }
        IFVLog.d(TAG, "imageAvailable: ");
        Image image = imageReader.acquireLatestImage();

        // While resetVideo has paused sending, images are still acquired and closed so the reader
        // keeps free slots.
        if (isSendFrame) {
            bufferQueue.offer(image);
        }

        if (image != null) {
            image.close();
        }

    }


    private VideoFrameBufferQueue<Image> bufferQueue;

    /**
     * Posted so teardown runs after any pending setup on the same thread. Setting isStopSend ends
     * the sender loop after its current pass.
     */
    public void stopCapture() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                state.set(STATE_STOP);
                isStopSend.set(true);
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }

                if (inputSurface != null) {
                    inputSurface.release();
                }
                if (imageReader != null) {
                    imageReader.close();
                }
                IFVLog.d(TAG, "stopCapture..");
            }
        });

    }

    /**
     * Stores the new size and then rebuilds only the display and reader on the handler thread; the
     * sender thread keeps running.
     */
    public void changeCaptureFormat(int width, int height, int rotation) {
        Log.d(TAG, "changeCaptureFormat width: " + width + " height:" + height);
        mCaptureWidth = width;
        mCaptureHeight = height;
        handler.post(new Runnable() {
            @Override
            public void run() {
                createVirtualDisplay();
            }
        });
    }

    /**
     * stopCapture's post is queued first, so its teardown finishes before this post quits the
     * handler thread and frees pooled frames.
     */
    public void dispose() {
        stopCapture();
        handler.post(new Runnable() {
            @Override
            public void run() {
                state.set(STATE_DISPOSED);
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                if (bufferQueue != null) {
                    bufferQueue.release();
                }
                IFVLog.d(TAG, "dispose");
            }
        });
    }

    /**
     * Static, so sendFrame calls from every instance are serialized.
     */
    public static final Object lockObj = new Object();

    /**
     * Maps the frame format to the engine's integer code (NV21 to 1, RGBA to 0) and passes the
     * pixels on. Exceptions from the engine are logged and swallowed so the sender loop keeps
     * running.
     */
    public void sendFrame(final byte[] data, final int width, final int height, final int rotate, final VideoFrame.VideoFrameFormat frameFormat) {
        synchronized (lockObj) {
            int videoFrameFormat = 0;

            switch (frameFormat) {
                case NV21:
                    videoFrameFormat = 1;
                    break;
                case RGBA:
                    videoFrameFormat = 0;
                    break;
            }

            long mills = System.currentTimeMillis();

            try {
                Log.e(TAG, "sendFrame n_sendA2WCastFrame width: " + width + " height:" + height);
                if (mCastEngine != null) {
                    mCastEngine.sendA2WCastFrame(data, width, height, rotate, videoFrameFormat);
                }
                mills = System.currentTimeMillis();


            } catch (Exception e) {
                Log.e(TAG, "n_sendA2WCastFrame error:" + e.getMessage());
            }
        }
    }


    /**
     * Pacing loop: each pass takes at most one frame, sends it, then sleeps for whatever is left
     * of fpsTime.
     */
    class SenderThread extends Thread {
        public SenderThread() {
            super("send-thread");
        }

        /**
         * Also raises isStopSend, so the loop exits even when the interrupt arrives outside the
         * sleep, where threadSleep would swallow it.
         */
        @Override
        public void interrupt() {
            super.interrupt();
            isStopSend.set(true);
        }

        private long totalCastTime = 0;
        private long totalSendDt = 0;
        private long sendCount = 0;

        @Override
        public void run() {
            IFVLog.e(TAG, "send video-frame thread start " + getId());

            // Cleared at start, so the loop runs until stopCapture or interrupt sets it again.
            isStopSend.set(false);
            while (!isStopSend.get()) {
                long mills = System.currentTimeMillis();
                long sleep = 0;
                VideoFrame frame=null;
                if (bufferQueue != null) {
                  frame = bufferQueue.poll();
                }

                if (frame != null) {
                    long diffTime = (System.currentTimeMillis() - frame.getTimestampNs());
                    totalSendDt += diffTime;
                    IFVLog.i(TAG, "poll frame %d , frameNum %d, capture->send time:%d", frame.getId(), frame.getNumCapturedFrame(), diffTime);

                    // Only frames that were sent go back to the pool through recycle.
                    if (isSendFrame) {
                        sendFrame(frame.getBuffer(), frame.getWidth(), frame.getHeight(), frame.getRotation(), frame.getFormat());
                        bufferQueue.recycle(frame);
                    }
                }
                long castTime = (System.currentTimeMillis() - mills);
                if (frame!=null){
                    totalCastTime += castTime;
                    sendCount++;
                }

                // Example: a 12 ms send is followed by a 38 ms sleep; a send over 50 ms gets no
                // sleep and, above 60 ms, is logged as an error.
                if (fpsTime >= castTime) {
                    sleep = fpsTime - castTime;
                }

                threadSleep(sleep);

                if (castTime > fpsTime + 10) {
                    IFVLog.e(TAG, String.format("onFrameCaptured1 send time %d sleep %d ", castTime, sleep));
                } else {
                    IFVLog.i(TAG, "onFrameCaptured1 casttime %d, sleep %d", castTime, sleep);
                }
            }

            // Logs once, when the thread ends, the per-frame averages of time spent in the loop
            // body and of delay from capture to poll.
            if (sendCount!=0){
                IFVLog.e(TAG, "statistics avg cast time %d, send dt :%d", totalCastTime/sendCount,totalSendDt/sendCount );
            }

            IFVLog.e(TAG, "send video-frame thread stop " + getId());
        }
    }


    private SenderThread senderThread;
    /**
     * Starts true; the sender clears it when it begins running.
     */
    private AtomicBoolean isStopSend = new AtomicBoolean(true);

    private HandlerThread handlerThread = new HandlerThread("cast-thread-" + 1);
    private Handler handler;

    /**
     * Negative values become 0; an interrupt only ends the sleep early and is logged.
     */
    private static void threadSleep(long millis) {
        try {
            Thread.sleep((millis < 0) ? 0 : millis);
        } catch (InterruptedException e) {
            IFVLog.e(TAG, "sleep: ", e);
        }
    }

    /**
     * Volatile because the handler thread, the sender thread and the delayed reset all read or
     * write it.
     */
    private volatile boolean isSendFrame = true;

    /**
     * Pauses frame queuing and sending for 500 ms, then turns them back on from the shared
     * working-thread handler.
     */
    public void resetVideo() {
        isSendFrame = false;
        Log.d("devtag", "isSendFrame==" + isSendFrame);
        HandlerUtils.getWorkingThreadHandler().postDelayed(() -> {
            isSendFrame = true;
        }, 500);


    }


}
