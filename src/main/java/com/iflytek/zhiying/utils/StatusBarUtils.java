/*
 * Reads the status bar height from platform resources, and sets the status bar's background colour
 * and icon contrast on an activity window.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and system-bar background drawing enabled before
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a resource id and is resolved to a colour value here.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 状态栏文字颜色，dark为true时深色文字
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags and changes only the light-status-bar bit, so other system
        // UI flags survive; true gives dark icons on a light bar.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
