/*
 * Builds collector URLs from a host and a path, where a JVM system property, read on every call,
 * can replace the host.
 */
package com.iflytek.idata.config;

import android.text.TextUtils;

/**
 * 埋点上报、ICID 地址：系统属性 zhiying.server（如 http://127.0.0.1:8080）设置时发往该地址，否则发往占位主机
 */
public class ServerConfig {

    public static final String PROPERTY_SERVER = "zhiying.server";

    public static final String DEFAULT_HOST = "https://collector.example";

    public static final String UPLOAD_PATH = "/v1/collector/upload";

    public static String getUploadUrl() {
        return getUrl(DEFAULT_HOST, UPLOAD_PATH);
    }

    /**
     * 系统属性 zhiying.server 设置时发往该地址，否则发往 defaultHost
     */
    public static String getUrl(String defaultHost, String path) {
        String host = System.getProperty(PROPERTY_SERVER);
        if (TextUtils.isEmpty(host)) {
            host = defaultHost;
        }
        // Trailing slashes are dropped so a path starting with '/' is joined with a single slash,
        // e.g. a host ending in '//' plus UPLOAD_PATH gives host/v1/collector/upload.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + path;
    }
}
