/*
 * Logs lines prefixed with a method name and pretty-prints JSON, all through one printer that
 * splits long messages into chunks of at most MAX_LENGTH characters.
 */
package com.iflytek.zhiying.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具类
 */
public class LogUtils {

    private static final int MAX_LENGTH = 3000;

    public static void d(String tag, String method, String msg) {
        print(Log.DEBUG, tag, method + " : " + msg);
    }

    public static void e(String tag, String method, String msg) {
        print(Log.ERROR, tag, method + " : " + msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * 格式化打印json
     */
    public static void printJson(String tag, String json, String header) {
        String message;
        try {
            String text = json == null ? "" : json.trim();
            if (text.startsWith("{")) {
                // Indents nested levels by four spaces.
                message = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                message = new JSONArray(text).toString(4);
            } else {
                message = text;
            }
        } catch (Exception e) {
            // On a parse failure the raw input is logged as it was given.
            message = json;
        }
        print(Log.DEBUG, tag, header + "\n" + message);
    }

    // 超长日志分段输出
    private static void print(int priority, String tag, String msg) {
        // A null message is logged as the text "null".
        String text = String.valueOf(msg);
        // A 7,000-character message prints as chunks 0–3000, 3000–6000 and 6000–7000; the i == 0
        // test makes an empty message still print one empty line.
        for (int i = 0; i < text.length() || i == 0; i += MAX_LENGTH) {
            Log.println(priority, String.valueOf(tag), text.substring(i, Math.min(text.length(), i + MAX_LENGTH)));
        }
    }
}
