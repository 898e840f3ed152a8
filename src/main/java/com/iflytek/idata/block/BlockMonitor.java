/*
 * Detects main-thread stalls and reports them as "block" errors. A single instance owns a
 * background HandlerThread: startMonitor schedules mLogRunnable after TIME_BLOCK ms, and
 * removeMonitor cancels it. mStatus tracks whether the runnable is absent, pending or running, so
 * at most one is queued. BlockDetecter cancels the check every frame and starts it after a slow
 * frame, so the runnable fires only when no frame arrives within TIME_BLOCK. When it fires, it
 * waits for the system to list this process as not responding, then sends the ANR text and every
 * thread's stack through DataProcessor.
 */
package com.iflytek.idata.block;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.idata.DataProcessor;
import com.iflytek.idata.util.Logging;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @hide
 */
public class BlockMonitor {

    private static final String TAG = "Collector";

    private static BlockMonitor sInstance;

    /**
     * Static, so it applies to every instance; it defaults to 5000 ms and changes only through
     * setBlockTime.
     */
    private static long TIME_BLOCK = 5000;

    private static final int HAS_NO_CALLBACK = 0;
    private static final int HAS_PENDING_CALLBACK = 1;
    private static final int HAS_RUNNING_CALLBACK = 2;

    private HandlerThread mLogThread = new HandlerThread("log");

    private Handler mIoHandler;
    /**
     * Volatile because startMonitor and removeMonitor run on the frame-callback thread while
     * mLogRunnable writes this field on the log thread.
     */
    private volatile int mStatus;

    private Context mContext;

    /**
     * Set after the first report and never cleared in this class, so later runs return early and
     * this instance reports at most one block.
     */
    private boolean mAppNotResponding;

    private Runnable mLogRunnable = new Runnable() {
        @Override
        public void run() {

            // Marking the runnable as running makes removeMonitor a no-op while the check is under
            // way, since removeMonitor cancels only a pending runnable.
            mStatus = HAS_RUNNING_CALLBACK;

            try {

                if (mAppNotResponding) {
                    Logging.e(TAG, "already in block status");
                    mStatus = HAS_NO_CALLBACK;
                    return;
                }
                ActivityManager.ProcessErrorStateInfo error = getProcessErrorStateInfo();

                if (error != null) {
                    StringBuilder sb = new StringBuilder();
                    // Prefers the system's long message; otherwise builds a header from the
                    // package name, tag, short message, pid and uid.
                    if (error.longMsg != null && error.longMsg.trim().length() != 0) {
                        sb.append(error.longMsg + "\n");
                    } else {
                        Context context = DataProcessor.getDataProcessor().getContext();
                        if (context != null) {
                            sb.append("ANR in " + context.getPackageName() + "("
                                    + (error.tag == null ? "unknown" : error.tag)
                                    + ")" + '\n');
                        }
                        if (!TextUtils.isEmpty(error.shortMsg)) {
                            sb.append("Cause: " + error.shortMsg);

                            sb.append("pid: " + error.pid + "\n");

                            sb.append("uid:" + error.uid + "\n");

                        }
                    }

                    // Each thread's trace is cut off at roughly 1000 characters.
                    Map<String, String> stackTraceMap = getAllThreadStackTrace(1000);
                    if (stackTraceMap != null && stackTraceMap.size() > 0) {
                        Set<String> set = stackTraceMap.keySet();
                        for (String stackTraceKey : set) {
                            String stackTraceValue = stackTraceMap.get(stackTraceKey);
                            if (!TextUtils.isEmpty(stackTraceValue)) {
                                sb.append(stackTraceKey + "\n" + stackTraceValue + "\n");
                            }
                        }
                    }

                    DataProcessor.getDataProcessor().errorProcess("block", null, sb.toString());

                    mAppNotResponding = true;
                }


            } catch (Throwable e) {
                Logging.e(TAG, "check anr error" + e);
            }
            // Reset after success, early return or exception alike, so the next slow frame can
            // schedule a fresh check.
            mStatus = HAS_NO_CALLBACK;
        }
    };

    private BlockMonitor(Context context) {
        mContext = context;
        // The thread must be started before getLooper is called, because the handler needs its
        // looper.
        mLogThread.start();
        mIoHandler = new Handler(mLogThread.getLooper());
    }

    public void setBlockTime(long blockTime) {
        // Both bounds are inclusive: 5000 and 20000 are accepted, while 4999 is logged and leaves
        // the old value in place.
        if (blockTime >= 5000 && blockTime <= 20000) {
            BlockMonitor.TIME_BLOCK = blockTime;
        } else {
            Logging.e(TAG, "block time is invalid");
        }
    }

    private ActivityManager.ProcessErrorStateInfo getProcessErrorStateInfo() {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        int pid = android.os.Process.myPid();

        // Polls up to 20 times with 500 ms sleeps, giving up with null after about 10 s if this
        // pid never appears as NOT_RESPONDING; the sleeps happen on the log thread.
        for (int i = 0; i < 20; i++) {
            List<ActivityManager.ProcessErrorStateInfo> proc_errors = mActivityManager.getProcessesInErrorState();

            if (proc_errors != null && proc_errors.size() > 0) {

                for (ActivityManager.ProcessErrorStateInfo proc : proc_errors) {

                    if (pid == proc.pid &&
                            proc.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {

                        return proc;
                    }
                }

            }
            SystemClock.sleep(500);
        }
        return null;
    }

    /**
     * Created lazily on the first call; later calls ignore their context argument.
     */
    public static BlockMonitor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlockMonitor(context);
        }
        return sInstance;
    }

    void startMonitor() {
        try {

            // Schedules only from the no-callback state, so repeated slow frames neither stack
            // runnables nor start a second check while one is running.
            if (mStatus == HAS_NO_CALLBACK) {
                mIoHandler.postDelayed(mLogRunnable, TIME_BLOCK);
                mStatus = HAS_PENDING_CALLBACK;
            }
        } catch (Throwable e) {
            Logging.w(TAG, "start monitor error " + e);
        }
    }

    void removeMonitor() {

        try {
            if (mStatus == HAS_PENDING_CALLBACK) {
                mIoHandler.removeCallbacks(mLogRunnable);
                mStatus = HAS_NO_CALLBACK;
            }
        } catch (Throwable e) {
            Logging.w(TAG, "remove monitor error " + e);
        }

    }

    /**
     * jump阻塞场景获取所有的调用堆栈
     */
    private static Map<String, String> getAllThreadStackTrace(int stackSizeLimit) {

        Map<String, String> stackStrMap = new HashMap<String, String>(12);
        final Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
        if (traces.size() == 0) {
            return null;
        }
        Thread.currentThread().getId();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : traces.entrySet()) {
            sb.setLength(0);
            if (entry.getValue() == null || entry.getValue().length == 0) {
                continue;
            }
            for (StackTraceElement ste : entry.getValue()) {
                // The limit is checked before each frame is appended, so a stack can run one frame
                // line past it before the cut-off note is added; a limit of 0 or less disables the
                // cut.
                if (stackSizeLimit > 0 && sb.length() >= stackSizeLimit) {
                    sb.append("\n[Stack over limit size :" + stackSizeLimit + " , has been cutted !]");
                    break;
                }
                sb.append(ste.toString());
                sb.append("\n");
            }
            // Keys use name(id), so threads that share a name stay as separate entries.
            stackStrMap.put(entry.getKey().getName() + "(" + entry.getKey().getId() + ")", sb.toString());
        }
        return stackStrMap;

    }


}
