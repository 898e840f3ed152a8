/*
 * Caches values as JSON strings in a private SharedPreferences file named iflytek_data_cache,
 * opened lazily on first access. Both setters serialize through put with fastjson, and both
 * getters return the raw JSON, or "" when the key is absent, leaving parsing to the caller.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

/**
 * 接口数据缓存(json)，用于无网络时展示
 */
public class DataPreferenceProvider {
    private static final String SP_NAME = "iflytek_data_cache";
    private final Context context;
    private SharedPreferences sp;

    public DataPreferenceProvider(Context context) {
        super();
        this.context = context;
    }

    private SharedPreferences getSp() {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    private void put(String key, Object data) {
        // Null data is stored as "", which reads back the same as a missing key; repeated
        // references are written as full copies instead of fastjson $ref markers.
        String json = data == null ? "" : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
        // commit() writes synchronously on the calling thread, so the value is on disk when put
        // returns.
        getSp().edit().putString(key, json).commit();
    }

    /**
     * 缓存列表数据
     */
    public void setUrlDataList(String key, List<?> list) {
        put(key, list);
    }

    public String getUrlDataList(String key) {
        return getSp().getString(key, "");
    }

    /**
     * 缓存对象数据
     */
    public void setUrlDate(String key, Object data) {
        put(key, data);
    }

    public String getUrlData(String key) {
        return getSp().getString(key, "");
    }

    public void clear() {
        getSp().edit().clear().commit();
    }
}
