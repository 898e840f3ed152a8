/*
 * Null-safe string checks plus single-character tests used by input filtering.
 */
package com.iflytek.zhiying.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 为空或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为有效的网址
     */
    public static boolean isValid(String url) {
        return !isBlank(url) && URL.matcher(url.trim()).matches();
    }

    public static boolean isNumber(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        // ASCII letters only.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isChinese(char c) {
        // Covers the basic CJK ideograph range only, so Chinese punctuation is rejected.
        return c >= '\u4E00' && c <= '\u9FA5';
    }
}
