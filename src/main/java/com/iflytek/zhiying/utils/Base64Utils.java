/*
 * NO_WRAP yields a single line, without the line breaks Base64.DEFAULT inserts.
 */
package com.iflytek.zhiying.utils;

import android.util.Base64;

/**
 * Base64编码
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
