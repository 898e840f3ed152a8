// Stand-in for com.shehuan.niv (NiceImageView's Utils, dp conversion), which no registry here serves.
package com.shehuan.niv;

import android.content.Context;

public class Utils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
