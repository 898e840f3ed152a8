/*
 * Watches frame timing so that block checks get scheduled. A Choreographer frame callback re-posts
 * itself and measures the gap between consecutive frames. Every frame cancels any pending
 * BlockMonitor check. A gap of 30 ms or more schedules a new check, so a check runs only if the
 * next frame fails to arrive in time.
 */
package com.iflytek.idata.block;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.Choreographer;

import com.iflytek.idata.util.Logging;

/**
 * @hide
 */
public class BlockDetecter {

    private static final String TAG = "BlockMonitor";


    @TargetApi(16)
    public static void start(final Context context) {
        Choreographer.getInstance().postFrameCallback(
                new Choreographer.FrameCallback() {

                    long lastFrameTimeNanos = 0;
                    long currentFrameTimeNanos = 0;

                    @Override
                    public void doFrame(long frameTimeNanos) {
                        try {
                            // On the first frame both timestamps equal frameTimeNanos, so the gap
                            // is 0 and no check starts.
                            if (lastFrameTimeNanos == 0) {
                                lastFrameTimeNanos = frameTimeNanos;
                            } else
                                lastFrameTimeNanos = currentFrameTimeNanos;
                            currentFrameTimeNanos = frameTimeNanos;

                            BlockMonitor.getInstance(context).removeMonitor();
                            //理论上讲，正常情况下 1帧对应的时间在16.7ms(即 1/60s)以内，但是实际上往往有一些差距，因此这里选择30ms作为过门限。
                            if ((currentFrameTimeNanos - lastFrameTimeNanos) >= 30000000) {
                                BlockMonitor.getInstance(context).startMonitor();
                            }

                            // Re-posting keeps the callback running every frame; if anything above
                            // throws, this line is skipped and no later frames are observed.
                            Choreographer.getInstance().postFrameCallback(this);

                        } catch (Throwable t) {
                            Logging.e(TAG, "exception occur when monitoring block" + t);
                        }

                    }
                }
        );
    }

}
