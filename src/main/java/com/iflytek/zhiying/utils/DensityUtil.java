/*
 * Converts dp to pixels with the display density and reads the screen width in pixels.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
