/*
 * Turns each collector entity (event, boot, close, error) into a JSONObject with short keys such
 * as ts, dur and index. A JSONException is logged and yields null, so every caller must handle a
 * null result.
 */
package com.iflytek.idata;

import com.iflytek.idata.entity.BootEntity;
import com.iflytek.idata.entity.CloseEntity;
import com.iflytek.idata.entity.ErrorEntity;
import com.iflytek.idata.entity.EventEntity;
import com.iflytek.idata.util.Logging;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体转 JSON，失败时返回 null
 */
class JsonHelper {

    private static final String TAG = "Collector";

    /**
     * Any field left null is dropped, because org.json removes a key when put is given null; an
     * event without a uid therefore has no uid key at all.
     */
    static JSONObject converEventToJson(EventEntity event) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", event.idString);
            obj.put("type", event.type);
            obj.put("uid", event.uid);
            obj.put("sid", event.sid);
            obj.put("mid", event.mid);
            obj.put("oid", event.oid);
            obj.put("ext", event.extString);
            // For custom events DataProcessor sets both start times to the same millisecond, so ts
            // and lts match.
            obj.put("ts", event.startTs);
            obj.put("lts", event.localStartTs);
            obj.put("dur", event.durationLong);
            obj.put("index", event.index);
            // The udmap key is written only when the map has entries; a null or empty map leaves
            // the key out.
            if (event.udMap != null && !event.udMap.isEmpty()) {
                obj.put("udmap", new JSONObject(event.udMap));
            }
            return obj;
        } catch (JSONException e) {
            Logging.e(TAG, "convert event error " + e);
            return null;
        }
    }

    /**
     * A boot record carries its session id, timestamp and the latitude and longitude stored on the
     * entity.
     */
    static JSONObject converBootToJson(BootEntity boot) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("sid", boot.sidString);
            obj.put("ts", boot.tsLong);
            obj.put("lat", boot.lat);
            obj.put("lng", boot.lng);
            return obj;
        } catch (JSONException e) {
            Logging.e(TAG, "convert boot error " + e);
            return null;
        }
    }

    /**
     * A close record gives its session start as ts and, as filled by PauseTask, dur as
     * milliseconds elapsed since then.
     */
    static JSONObject converCloseToJson(CloseEntity close) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("sid", close.sid);
            obj.put("ts", close.startTp);
            obj.put("dur", close.durationLong);
            obj.put("index", close.index);
            return obj;
        } catch (JSONException e) {
            Logging.e(TAG, "convert close error " + e);
            return null;
        }
    }

    static JSONObject convertErrorToJson(ErrorEntity error) {
        try {
            JSONObject obj = new JSONObject();
            // Filled by errorProcess with the type, then label with the summary and msg with the
            // detail text.
            obj.put("type", error.errorType);
            obj.put("label", error.errorLabel);
            obj.put("msg", error.msg);
            obj.put("uid", error.uid);
            obj.put("sid", error.sid);
            obj.put("ts", error.startTp);
            obj.put("appver", error.appver);
            obj.put("appvercode", error.appVerCode);
            obj.put("ram", error.ramSize);
            obj.put("rom", error.romSize);
            obj.put("net", error.networkState);
            obj.put("process", error.processName);
            obj.put("api", error.apiLevel);
            obj.put("foreground", error.foreground);
            obj.put("index", error.index);
            return obj;
        } catch (JSONException e) {
            Logging.e(TAG, "convert error error " + e);
            return null;
        }
    }
}
