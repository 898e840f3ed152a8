/*
 * getPinYinHeadChar passes each character through getHanziFirstLetter. That method encodes the
 * character in GB2312, turns the two bytes into a zone-position number, and finds the letter whose
 * range contains it. getFirstLetter works independently and only classifies a string's first
 * character as A–Z or "#".
 */
package com.iflytek.zhiying.ui.document.utils;

import java.io.UnsupportedEncodingException;

/**
 * 拼音首字母工具：按 GB2312 一级汉字（按拼音排序）的区位码范围查首字母，二级汉字等无法识别
 */
public class PinyinUtils {

    // 各首字母在 GB2312 中起始的区位码（区*100+位），最后一项为一级汉字结束
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * FIRST_LETTERS has 23 entries and SEC_POS_VALUES has 24, so reading SEC_POS_VALUES[i + 1] in
     * the loop stays in bounds; the letters i, u and v have no entry.
     */
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 每个汉字换成其拼音首字母（小写），其他字符原样保留
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            char letter = getHanziFirstLetter(c);
            sb.append(letter != 0 ? letter : c);
        }
        return sb.toString();
    }

    /**
     * 首字符为字母时返回其大写，否则返回 "#"
     */
    public static String getFirstLetter(String str) {
        if (str == null || str.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(str.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    /**
     * 一级汉字的拼音首字母，非一级汉字返回 0
     */
    private static char getHanziFirstLetter(char c) {
        // ASCII chars return 0 at once, so getPinYinHeadChar keeps them unchanged.
        if (c < 0x80) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        // Chars GB2312 cannot map come back as a single replacement byte and are rejected here
        // together with any other length.
        if (bytes.length != 2) {
            return 0;
        }
        // Subtracting 160 from each unsigned byte gives zone and position. For example, bytes 0xB0
        // and 0xA1 give (176-160)*100+(161-160) = 1601, the first table value, so the loop returns
        // 'a'.
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            // Ranges are half-open, so a value equal to the next start belongs to the next letter.
            // A value below 1601 or at or above 5590 matches no range and returns 0.
            if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return 0;
    }
}
