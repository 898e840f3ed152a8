/*
 * Wraps fastjson parsing: bean and list conversion, single-key lookups from the text of a JSON
 * object, and a container check. The key getters share toObject, which turns blank or unparsable
 * input into null, so each getter only adds its own default for missing or unconvertible values.
 */
package com.iflytek.zhiying.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON解析工具类(fastjson)
 */
public class JSONUtils {

    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        // No blank check or exception handling here, unlike the key getters.
        return JSON.parseObject(json, clazz);
    }

    /**
     * 解析数组，空串或null返回空列表
     */
    public static <T> List<T> jsonString2Beans(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return new ArrayList<>();
        }
        List<T> list = JSON.parseArray(json, clazz);
        // Never returns null, but malformed non-blank text is not caught here.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 获取节点内容，对象或数组返回其json文本
     */
    public static String getNoteJson(String json, String key) {
        JSONObject object = toObject(json);
        if (object == null) {
            return null;
        }
        Object value = object.get(key);
        if (value == null) {
            return null;
        }
        // Strings come back as they are and any other value is serialised, so {"a":{"b":1}} with
        // key "a" gives {"b":1} and a number 5 gives "5".
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    public static Integer getNoteJsonInt(String json, String key) {
        JSONObject object = toObject(json);
        try {
            // A value fastjson cannot convert to an integer yields null instead of throwing.
            return object == null ? null : object.getInteger(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 节点不存在时返回false
     */
    public static Boolean getNoteJsonBoolean(String json, String key) {
        JSONObject object = toObject(json);
        try {
            Boolean value = object == null ? null : object.getBoolean(key);
            // Null, missing and unconvertible values all collapse to false.
            return value != null && value;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否为json对象或数组
     */
    public static boolean isJson(String json) {
        if (StringUtils.isBlank(json)) {
            return false;
        }
        try {
            Object object = JSON.parse(json);
            // Text that parses to a bare string or number does not count as JSON.
            return object instanceof JSONObject || object instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    private static JSONObject toObject(String json) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            // Any parse failure is logged with the input and reported as null.
            LogUtils.e("JSONUtils", "toObject", "not a json object: " + json);
            return null;
        }
    }
}
