/*
 * Uploads everything cached in one request. It reads the boot, close, event and error cache files,
 * wraps them with a device and app header into one JSON body, posts it to the upload address, and
 * deletes the cache only on HTTP 200. The last-send time is saved before the request, so it
 * advances even when the upload fails. Any failure, including network errors, is logged and leaves
 * the cache for a later run.
 */
package com.iflytek.idata.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.idata.DataStorage;
import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.config.ServerConfig;
import com.iflytek.idata.util.FucUtil;
import com.iflytek.idata.util.Logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 上报缓存的 boot/close/event/error 数据，HTTP 200 时清空缓存
 */
public class SendTask implements Runnable {

    private static final String TAG = "Collector";
    /**
     * Ten seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    private final Context mContext;

    public SendTask(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        try {
            JSONObject body = buildBody();
            // An empty cache sends nothing and leaves the last-send time untouched.
            if (body == null) {
                Logging.d(TAG, "nothing to send");
                return;
            }
            // apply writes in the background; this time marks an attempt, not a successful upload.
            DataStorage.getStateSp(mContext).edit()
                    .putLong(DataStorage.LAST_SEND_TIME, System.currentTimeMillis()).apply();
            int code = post(ServerConfig.getUploadUrl(), body.toString());
            // Any other code keeps the cache, so the same records are sent again on the next run.
            if (code == HttpURLConnection.HTTP_OK) {
                DataStorage.deleteCache(mContext);
                Logging.i(TAG, "send success");
            } else {
                Logging.w(TAG, "send failed, http code " + code);
            }
        } catch (Throwable e) {
            Logging.w(TAG, "send error " + e);
        }
    }

    private JSONObject buildBody() throws JSONException {
        JSONArray boot = readCache(DataStorage.getBootCacheFileName());
        JSONArray close = readCache(DataStorage.getCloseCacheFileName());
        JSONArray event = readCache(DataStorage.getEventCacheFileName());
        JSONArray error = readCache(DataStorage.getErrorCacheFileName());
        // Only when all four arrays are empty is the upload skipped; e.g. zero boot and one event
        // still sends a body with three empty arrays.
        if (boot.length() + close.length() + event.length() + error.length() == 0) {
            return null;
        }
        JSONObject header = new JSONObject();
        header.put("appid", CollectorConfig.APP_ID);
        header.put("source", CollectorConfig.APP_ID_SOURCE);
        // The header is rebuilt on every send, so version and network state reflect the moment of
        // the upload.
        header.put("pkg", mContext.getPackageName());
        header.put("appver", FucUtil.getAppVersion(mContext));
        header.put("appvercode", FucUtil.getAppVersionCode(mContext));
        header.put("os", "Android");
        header.put("osver", Build.VERSION.RELEASE);
        header.put("model", Build.MODEL);
        header.put("net", FucUtil.getNetworkState(mContext));
        JSONObject body = new JSONObject();
        body.put("header", header);
        body.put("boot", boot);
        body.put("close", close);
        body.put("event", event);
        body.put("error", error);
        return body;
    }

    /**
     * 缓存文件内容形如 ",{..},{..}"
     */
    private JSONArray readCache(String fileName) {
        // Each stored record starts with a comma, so ",{a},{b}" loses its first comma and is
        // bracketed into "[{a},{b}]".
        String content = DataStorage.readFile(mContext, fileName);
        if (TextUtils.isEmpty(content)) {
            return new JSONArray();
        }
        if (content.startsWith(",")) {
            content = content.substring(1);
        }
        try {
            return new JSONArray("[" + content + "]");
        } catch (JSONException e) {
            Logging.e(TAG, "cache " + fileName + " is broken " + e);
            return new JSONArray();
        }
    }

    /**
     * Returns the HTTP status without reading the response body and throws on connection failure,
     * which run catches.
     */
    private int post(String address, String json) throws Exception {
        HttpURLConnection conn = null;
        OutputStream os = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // These headers are set after Content-Type, and setRequestProperty replaces a value,
            // so an entry with that name overrides it.
            Map<String, String> headers = CollectorConfig.HEADER_PARAMS;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            os = conn.getOutputStream();
            // The body is sent as UTF-8 bytes to match the charset declared in Content-Type.
            os.write(json.getBytes(StandardCharsets.UTF_8));
            os.flush();
            return conn.getResponseCode();
        } finally {
            // The stream and connection are released whether posting succeeded or threw.
            FucUtil.closeQuietly(os);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
