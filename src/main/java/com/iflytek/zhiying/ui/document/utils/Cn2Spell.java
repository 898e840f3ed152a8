/*
 * A lazily created singleton whose single method turns the first character of a string into a
 * signed int taken from its GB2312 bytes.
 */
package com.iflytek.zhiying.ui.document.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字编码工具：取字符的 GB2312 编码值（联系人按首字母排序用）
 */
public class Cn2Spell {

    private static Cn2Spell mInstance;

    private Cn2Spell() {
    }

    public static Cn2Spell getInstance() {
        if (mInstance == null) {
            synchronized (Cn2Spell.class) {
                if (mInstance == null) {
                    mInstance = new Cn2Spell();
                }
            }
        }
        return mInstance;
    }

    /**
     * 取首个字符的编码值：单字节字符为其 ASCII 码，GB2312 汉字为 高字节*256+低字节-65536（负数），空串为 0
     */
    public int getChsAscii(String chs) {
        if (chs == null || chs.isEmpty()) {
            return 0;
        }
        try {
            // Only the first char is encoded. A char GB2312 cannot map is replaced by a single
            // byte, so it takes the one-byte branch below.
            byte[] bytes = chs.substring(0, 1).getBytes("GB2312");
            if (bytes.length == 1) {
                return bytes[0];
            }
            if (bytes.length == 2) {
                // Adding 256 to each signed byte gives its unsigned value. For example, bytes 0xB0
                // and 0xA1 become 176 and 161, so the result is 176*256+161-65536 = -20319.
                int highByte = 256 + bytes[0];
                int lowByte = 256 + bytes[1];
                return (256 * highByte + lowByte) - 256 * 256;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached for any other byte length or when GB2312 is unsupported, so 0 is ambiguous with
        // the empty-string case.
        return 0;
    }
}
