/*
 * Supplies a readable device name from build properties and derives a four-digit cast code from a
 * dotted IPv4 string.
 */
package com.iflytek.cast.utils;

import android.os.Build;
import android.text.TextUtils;

public class IFVCastUtil {

    private static final String TAG = "IFVCastUtil";

    //获取本机信息
    public static String getDeviceName(){
        return Build.BRAND + " "+ Build.MODEL;
    }

    /**
     * 根据IP计算投屏码
     * @param deviceIp
     * @return castCode
     */
    public static String getCastCode(String deviceIp) {
        IFVLog.d(TAG, "getCastCode ip: " + deviceIp);
        int pieceNum = 4;
        if (!TextUtils.isEmpty(deviceIp)) {
            String[] p = deviceIp.split("\\.");
            // Input that is empty or does not split into exactly four parts returns an empty
            // string.
            if (p.length == pieceNum) {
                //取第四段ip末3位，不足3位补零
                String castCode = String.format("%03d", Integer.parseInt(p[3]));
                //取第三段ip末1位
                int length = p[2].length();
                castCode = p[2].substring(length - 1) + castCode;

                IFVLog.d(TAG, "getCastCode castCode: " + castCode);
                return castCode;
            }
        }
        return "";

    }
}
