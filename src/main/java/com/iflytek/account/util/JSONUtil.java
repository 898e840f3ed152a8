/*
 * Pretty-prints JSON text for logs with four-space indentation, choosing object or array by its
 * first non-blank character; other text, including malformed JSON, comes back unchanged, and null
 * stays null.
 */
package com.iflytek.account.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志用JSON格式化
 */
public class JSONUtil {

    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            String s = json.trim();
            if (s.startsWith("{")) {
                return new JSONObject(s).toString(4);
            }
            if (s.startsWith("[")) {
                return new JSONArray(s).toString(4);
            }
        } catch (Exception e) {
            // 非法JSON原样返回
        }
        // This returns the caller's original untrimmed string, not the trimmed copy.
        return json;
    }
}
