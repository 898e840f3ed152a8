/*
 * Reports device identifiers, build strings and screen metrics, and throttles clicks through one
 * static timestamp shared by every caller of isFastDoubleClick.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtils {

    private static final long CLICK_INTERVAL = 500;
    private static long mLastClickTime;

    /**
     * 是否快速重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isFast = now - mLastClickTime < CLICK_INTERVAL;
        // The timestamp updates even when a click is rejected, so clicks 400 ms apart keep
        // returning true; the first call compares against 0 and returns false.
        mLastClickTime = now;
        return isFast;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns "" instead of null when the setting is missing.
        return id == null ? "" : id;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 品牌 */
    public static String getBrand() {
        return Build.BRAND;
    }

    /** 型号 */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /** 分辨率 宽x高 */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A 1080 by 2340 pixel display gives "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
