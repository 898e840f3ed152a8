/*
 * Checks event ids and keys against the length limit and the allowed character set.
 */
package com.iflytek.idata.util;

import android.text.TextUtils;

import com.iflytek.idata.config.CollectorConfig;

import java.util.regex.Pattern;

public class DataUtil {

    /**
     * Whole-string match; e.g. "page.open-1" passes, while "page open" fails on the space.
     */
    private static final Pattern LEGAL = Pattern.compile("^[A-Za-z0-9_.\\-]+$");

    /**
     * 事件id、key是否合法：非空、不超长、只含字母数字和 _ . -
     */
    public static boolean isLegal(String str) {
        return !TextUtils.isEmpty(str) && str.length() <= CollectorConfig.LENGTH_MAX
                && LEGAL.matcher(str).matches();
    }
}
