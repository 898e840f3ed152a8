/*
 * Looks up a receiver's address from a cast code with one HTTP GET. getIpAndPort wraps the call in
 * a Single that runs only when subscribed. The call takes the server from the zhiying.server
 * property or a built-in default, adds the code, product and OS query parameters, and parses the
 * body with Gson. One lazily built OkHttpClient with 10-second timeouts is shared by every call.
 * HTTP failures, a missing body and an empty parse all reach the subscriber as an IOException.
 */
package com.iflytek.cast.bridge.http.provider;

import com.google.gson.Gson;
import com.iflytek.cast.bridge.Constants;
import com.iflytek.cast.bridge.http.bean.CodeResponse;
import com.iflytek.cast.utils.IFVLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 根据投屏码向服务端查询接收端的 IP 和端口
 */
public class IPProvider {

    private static final String TAG = "IPProvider";
    /**
     * 默认服务地址，可由系统属性 zhiying.server 覆盖(如 http://127.0.0.1:8080)
     */
    private static final String DEFAULT_SERVER = "https://cast.docsuite.example";
    private static final String PATH_CODE_QUERY = "/v1/cast/code/query";

    private static OkHttpClient sClient;

    /**
     * Synchronized so that concurrent first calls create a single client and share its connection
     * pool.
     */
    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static String getServer() {
        // The property is read on every call; a blank value falls back to the default, and
        // trailing slashes are removed so that appending the path keeps a single slash.
        String server = System.getProperty("zhiying.server");
        if (server == null || server.trim().isEmpty()) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * @param code 投屏码
     * @return 接收端的 ip 和 port
     */
    public static Single<CodeResponse> getIpAndPort(String code) {
        // fromCallable delays the blocking request until subscription and runs it on the
        // subscriber's scheduler, so the caller has to pick a background scheduler.
        return Single.fromCallable(() -> {
            // HttpUrl.get throws for a malformed server string, which the subscriber receives as
            // an error; addQueryParameter percent-encodes the code.
            HttpUrl url = HttpUrl.get(getServer() + PATH_CODE_QUERY).newBuilder()
                    .addQueryParameter("code", code)
                    .addQueryParameter("productId", Constants.PRODUCT_ID)
                    .addQueryParameter("osId", Constants.OS_ID)
                    .build();
            IFVLog.d(TAG, "getIpAndPort url: " + url);
            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the response so its connection returns to the pool.
            try (Response response = getClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status such as 404 becomes "getIpAndPort http 404"; the application
                // code inside a 200 body is not checked here.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("getIpAndPort http " + response.code());
                }
                CodeResponse codeResponse = new Gson().fromJson(body.string(), CodeResponse.class);
                // Gson returns null for an empty body, which is turned into an error instead of a
                // null result.
                if (codeResponse == null) {
                    throw new IOException("getIpAndPort empty response");
                }
                return codeResponse;
            }
        });
    }
}
