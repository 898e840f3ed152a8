/*
 * Reports connectivity from the active network: a connected yes or no, a variant that also shows
 * the no-network toast, and a coarse type code. Each query goes through getActiveInfo, which falls
 * back to the application when no context is given.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {

    /** 无网络 */
    private static final int NET_NONE = 0;
    /** WIFI(含有线) */
    private static final int NET_WIFI = 1;
    /** 移动网络 */
    private static final int NET_MOBILE = 2;

    /**
     * 网络是否可用
     */
    public static boolean checkNetState(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用，不可用时提示
     */
    public static boolean checkNetWord(Context context) {
        if (checkNetState(context)) {
            return true;
        }
        // Shows the same message StatusCodeUtils gives for code 0.
        ToastUtils.show(context, MyApplication.getInstance().getString(R.string.code_0000));
        return false;
    }

    /**
     * 网络类型：0无网络，1WIFI，2移动网络
     */
    public static int getNetType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        int type = info.getType();
        // Ethernet is reported as WIFI; any other connected type counts as mobile.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NET_WIFI;
        }
        return NET_MOBILE;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        // The connectivity service is always fetched through the application context.
        Context ctx = context != null ? context : MyApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
