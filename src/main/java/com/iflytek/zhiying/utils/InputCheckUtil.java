/*
 * Validates phone numbers and email addresses with precompiled patterns, and limits EditText input
 * to letters, digits and Chinese characters by appending an InputFilter built on StringUtils'
 * character checks.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputCheckUtil {

    /**
     * Exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more; the input is not
     * trimmed, so surrounding spaces fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 手机号格式
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        // Unlike the phone check, surrounding whitespace is trimmed before matching.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 过滤特殊符号及表情，只允许中文、字母、数字
     */
    public static void filterSymbol(EditText editText, Context context) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (StringUtils.isNumber(c) || StringUtils.isLetter(c) || StringUtils.isChinese(c)) {
                    sb.append(c);
                }
            }
            // Returning null keeps the typed text unchanged; otherwise only the kept characters
            // are inserted, so pasting "a!b" inserts "ab".
            return sb.length() == end - start ? null : sb.toString();
        };
        InputFilter[] old = editText.getFilters();
        // The filter goes after the existing ones instead of replacing them, so earlier filters
        // such as a length limit stay in force; each call adds one more.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
