/*
 * Passes frames from a producer to a consumer through a small queue, converting each source object
 * into a pooled VideoFrame with the supplied ConverFactory. Consumers return frames through
 * recycle, and offer draws from that pool first, so frame buffers are reused. When poll empties
 * the queue, it queues a copy of the frame it returns if the pool can supply one. This way a
 * consumer keeps getting the latest picture when no new input arrives. All public methods
 * synchronize on the instance.
 */
package com.iflytek.cast.video;

import com.iflytek.cast.utils.IFVLog;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFrameBufferQueue<T> {
    private ReentrantLock lock = new ReentrantLock();
    private ConcurrentLinkedQueue<VideoFrame> queue = new ConcurrentLinkedQueue<>();
    /**
     * Weak references let the garbage collector reclaim idle pooled frames; recycle keeps at most
     * MAX_SIZE entries.
     */
    private ArrayDeque<WeakReference<VideoFrame>> pool = new ArrayDeque<WeakReference<VideoFrame>>(MAX_SIZE);
    private static final String TAG = "VideoFrameBufferQueue";
    private ConverFactory converFactory;
    /**
     * Counts every non-null offer, including those that are not queued, and is stamped on each
     * queued frame.
     */
    private long numCapturedFrames = 0;

    public VideoFrameBufferQueue(ConverFactory<T> converFactory) {
        this.converFactory = converFactory;
        numCapturedFrames = 0;
    }

    public interface OnFrameAvailableListener {
        void onFrameAvailable();
    }

    private OnFrameAvailableListener frameAvailableListener;

    public void setOnFrameAvailableListener(OnFrameAvailableListener frameAvailableListener) {
        this.frameAvailableListener = frameAvailableListener;
    }

    public interface ConverFactory<T> {
        void conver(T source, VideoFrame target);
    }

    private static final int MAX_SIZE = 3;

    /**
     * Frame choice: a pooled frame first. Otherwise, with 2 or more frames queued, the oldest
     * queued frame is taken off and reused, so it is dropped; otherwise a new frame is made. The
     * frame is converted and queued only while fewer than MAX_SIZE are queued.
     */
    public synchronized void offer(T frame) {
        if (frame == null) {
            return;
        }
        numCapturedFrames++;
        VideoFrame videoFrame = obtainFromPool();

        if (videoFrame == null) {
            int qSize = queue.size();
            if (qSize >= 2) {
                videoFrame = queue.poll();
            } else {
                videoFrame = new VideoFrame();
            }
        }
        int qSize = queue.size();
        if (qSize < MAX_SIZE) {
            videoFrame.setNumCapturedFrame(numCapturedFrames);
            converFactory.conver(frame, videoFrame);
            offer0(videoFrame);

            IFVLog.i(TAG, "offer frame id:%d, frameNum %d, queue.size %d", videoFrame.getId(), videoFrame.getNumCapturedFrame(), queue.size());
        }
    }

    /**
     * Skips entries whose frame has already been collected, removing them as it goes.
     */
    private synchronized VideoFrame obtainFromPool() {
        while (pool.size() > 0) {
            WeakReference<VideoFrame> poll = pool.poll();
            if (poll != null) {
                VideoFrame frame = poll.get();
                if (frame != null) {
                    return frame;
                }
            }
        }
        return null;
    }

    /**
     * Example: with one frame queued, poll returns it and, when the pool has a frame, queues a
     * copy of it, so the next poll still finds a frame.
     */
    public synchronized VideoFrame poll() {
        VideoFrame frame = queue.poll();
        // Keep a copy of the last frame queued so it can be sent again
        if (queue.size() == 0 && frame != null) {
            VideoFrame frame1 = obtainFromPool();
            if (frame1 != null) {
                frame1.copyFrom(frame);
                offer0(frame1);
            }
        }
        return frame;
    }

    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    public synchronized int size() {
        return queue.size();
    }

    /**
     * Frames that arrive once MAX_SIZE entries are pooled are not kept here.
     */
    public synchronized void recycle(VideoFrame frame) {
        if (frame == null) {
            return;
        }
        if (pool.size() < MAX_SIZE) {
            if (frame != null) {
                pool.add(new WeakReference<VideoFrame>(frame));
            }
        }
    }

    /**
     * The listener fires for every queued frame, including the copies queued by poll.
     */
    private synchronized void offer0(VideoFrame frame) {
        queue.offer(frame);
        if (frameAvailableListener != null) {
            frameAvailableListener.onFrameAvailable();
        }
    }

    /**
     * Clears only the buffers of pooled frames; frames still in the queue are left as they are.
     */
    public synchronized void release() {
        while (pool.size() > 0) {
            WeakReference<VideoFrame> poll = pool.poll();
            if (poll != null && poll.get() != null) {
                VideoFrame frame = poll.get();
                frame.clear();
                poll.clear();
            }
        }
        IFVLog.e(TAG, "release queue ...");
        pool.clear();
    }

    public synchronized void clear() {
        if (queue != null && !queue.isEmpty()) {
            queue.clear();
        }
    }


}
