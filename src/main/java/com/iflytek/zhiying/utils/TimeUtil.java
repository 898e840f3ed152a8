/*
 * Formats a duration in milliseconds as a clock string.
 */
package com.iflytek.zhiying.utils;

import java.util.Locale;

/**
 * 时长格式化
 */
public class TimeUtil {

    /**
     * 毫秒转 HH:mm:ss(不足一小时为 mm:ss)
     */
    public static String generateTime(long time) {
        // Negative input becomes 0 and partial seconds are dropped, so 3,725,000 ms gives 01:02:05
        // and 65,000 gives 01:05.
        long totalSeconds = Math.max(0, time / 1000);
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
