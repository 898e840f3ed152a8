/*
 * Static helpers that read device and app facts for the collector: app version name and code,
 * memory, storage, foreground state, network type and process name, plus a quiet close. Each
 * lookup catches its own exceptions and returns a fallback ("", 0, false, "unknown" or the package
 * name) instead of throwing, so callers can put the result straight into a record.
 */
package com.iflytek.idata.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;

import java.io.Closeable;
import java.util.List;

/**
 * 设备、应用信息工具
 */
public class FucUtil {

    private static final String TAG = "Collector";

    /**
     * A null argument is ignored, and an exception thrown by close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Shared by both version getters; a failed package lookup is logged and gives null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logging.w(TAG, "get package info error " + e);
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the lookup failed or no version name is set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 可用内存/总内存，单位字节
     */
    public static String getMemorySize(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // For example, "1073741824/4294967296" means 1 GiB free out of 4 GiB; any failure
            // gives an empty string.
            return info.availMem + "/" + info.totalMem;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 数据分区可用/总空间，单位字节
     */
    public static String getRomSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Measures the partition that holds app data, formatted like the memory figure as
            // available/total.
            return stat.getAvailableBytes() + "/" + stat.getTotalBytes();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    // Only the entry for this process counts; if it is absent or the query fails,
                    // the result is false.
                    if (p.pid == Process.myPid()) {
                        return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (Exception e) {
            Logging.w(TAG, "check foreground error " + e);
        }
        return false;
    }

    /**
     * 网络状态：none、wifi、mobile 或其它类型名
     */
    public static String getNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, reports none before the type is
            // examined.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Other transports, such as ethernet, report the platform's type name.
            return info.getTypeName();
        } catch (Exception e) {
            // A failed lookup, e.g. a SecurityException when network-state permission is not
            // granted, reports unknown.
            return "unknown";
        }
    }

    public static String getProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    if (p.pid == Process.myPid()) {
                        return p.processName;
                    }
                }
            }
        } catch (Exception e) {
            Logging.w(TAG, "get process name error " + e);
        }
        // Falls back to the package name, which is the default process name, when the list lacks
        // this process or the query fails.
        return context.getPackageName();
    }
}
