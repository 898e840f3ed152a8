/*
 * Turns native crash reports into stored error records. start loads the native library and
 * registers this instance as the callback, and thrown load errors go to DataProcessor. On a crash,
 * onNativeCrash builds text from the build fingerprint, the local time, the native stack and the
 * Java stack of the named thread. It stores that text when CollectorConfig.IS_CATCHNATIVE is set,
 * runs the pause task, then sleeps for half a second.
 */
package com.iflytek.idata.nativecrash;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.idata.DataProcessor;
import com.iflytek.idata.DataStorage;
import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.entity.ErrorEntity;
import com.iflytek.idata.task.PauseTask;
import com.iflytek.idata.util.Logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 对NativeCrashCallback回调进行处理
 *
 */
public class NativeCrashHandler implements NativeCrashCallback {

    private static final String TAG = "NativeCrashHandler";
    /**
     * native crash 调用处Java的当前线程的堆信息处理
     */
    private static final String TAG_JAVA_STACK = "java stack:\n";
    /**
     * A character budget that is checked before each frame is added, so the text can overshoot it
     * by one frame plus the truncation note.
     */
    private static final int MAX_STACK_SIZE = 20 * 1000;

    private Context context;

    public NativeCrashHandler(Context context) {
        this.context = context;
    }

    public void start() {
        try {
            // loadLibrary can return false without throwing, and that result is not checked here,
            // so only thrown errors reach the catch block.
            NativeCrashCollect.loadLibrary(context, this);
            Logging.d(TAG, "start | loadLibrary finished");
        } catch (Throwable e) {
            // If the cause is null, String.valueOf passes the text "null".
            DataProcessor.getDataProcessor().errorProcess("system", e.getMessage(), String.valueOf(e.getCause()));
            Logging.e(TAG, "start | NativeCrashCollect.loadLibrary error" + e);
        }
    }

    /**
     * Crash回调处理
     * 处理native crash消息
     *
     * @param crashMessage crash message
     * @param nativeStack native crash stack
     * @param threadName name of the crashed thread
     */
    @Override
    public void onNativeCrash(String crashMessage, String nativeStack, String threadName) {
        StringBuilder builder = new StringBuilder();
        // The timestamp uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        builder.append("Build fingerprint: ");
        builder.append(Build.FINGERPRINT);
        builder.append('\n');
        builder.append("time: ");
        builder.append(sdf.format(new Date()));
        builder.append('\n');
        // crash stack
        if (!TextUtils.isEmpty(nativeStack)) {
            // The native stack is appended as given; if it lacks a trailing newline, the Java
            // stack tag continues on its last line.
            builder.append(nativeStack);
        }

        // add Java stack info
        String threadStack = getThreadStack(threadName);
        // getThreadStack returns null for an empty name or when no live thread matches. When names
        // repeat, it takes the first match in the map's unordered iteration. An empty stack yields
        // an empty string, which is also skipped.
        if (!TextUtils.isEmpty(threadStack)) {
            builder.append(TAG_JAVA_STACK);
            builder.append(threadStack);
        }


        // The report text is built either way; only storing it depends on the flag.
        if (CollectorConfig.IS_CATCHNATIVE) {
            ErrorEntity error = new ErrorEntity();
            error.errorType = "crash_native";
            error.msg = builder.toString();
            DataStorage.addError(context, error);
        }

        // The pause task runs whether or not the error was stored.
        PauseTask pauseTask = new PauseTask(context);
        pauseTask.appPause();

        // 线程短暂等待, 以便完成存储
        SystemClock.sleep(500);
    }

    /**
     * 根据线程名称查询相关的线程堆栈信息(获取堆栈信息并且生成相应字符串)
     *
     * @param targetThreadName 所需查询的线程名
     * @return 线程堆栈信息的文本
     */
    private static String getThreadStack(String targetThreadName) {
        // 根据线程名, 获取对应的 线程堆栈信息 字符串
        return !TextUtils.isEmpty(targetThreadName) ?
        // 从所有存活的线程中, 查找匹配的线程
                Thread.getAllStackTraces().entrySet().stream()
                        // 根据匹配线程, 获取线程信息
                        .filter(entry -> targetThreadName.equals(entry.getKey().getName()))
                        // 调用findFirst(), 取第一个匹配的信息
                        .findFirst()
                        // 线程信息值
                        .map(entry -> {
                            // 线程堆栈字符串
                            StackTraceElement[] stackTraceElements = entry.getValue();
                            // 开始构建堆栈字符串
                            StringBuilder stringBuilder = new StringBuilder();
                            // 若堆栈信息存在
                            if (stackTraceElements != null) {
                                // 迭代每条堆栈信息, 拼接成堆栈调用信息
                                for (StackTraceElement stackTraceElement : stackTraceElements) {
                                    // Because the check comes before appending, with 19,990
                                    // characters collected one 60-character frame still goes in,
                                    // reaching 20,050, and the next check adds the note and stops.
                                    if (stringBuilder.length() >= MAX_STACK_SIZE) {
                                        stringBuilder.append("\n[Stack over limit size :" + MAX_STACK_SIZE + " , has been cutted !]");
                                        break;
                                    }
                                    stringBuilder.append(stackTraceElement.toString()).append('\n');
                                }
                            }
                            // 返回堆栈信息字符串
                            return stringBuilder;
                        })
                        // 返回堆栈信息字符串
                        .map(StringBuilder::toString).orElse(null) : null;
    }

}
