/*
 * Holds the account SDK's settings as plain fields that are read back when requests are built.
 * Most accessors just store and return a value, with two exceptions: setMaxThreadCount clamps its
 * input to at least one, and getUrl recomputes the address on every call. In getUrl, the
 * zhiying.server system property can replace the scheme, host and port of the configured url while
 * the url's path is kept. toString calls getUrl, so the logged address is the effective one, and
 * it leaves out both secret fields.
 */
package com.iflytek.account.entity;

import android.text.TextUtils;

import java.net.URI;

/**
 * 账号SDK初始化配置
 */
public class ConfigOptions {
    /**
     * 系统属性：设置后请求发往该服务器（保留配置地址中的路径）
     */
    public static final String PROPERTY_SERVER = "zhiying.server";

    private String appId;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Defaults to "android" until setOsId replaces it.
     */
    private String osId = "android";
    private String traceId;
    private String url;
    /**
     * Request timeout in milliseconds; the default of 15000 is 15 seconds.
     */
    private int timeOutMs = 15000;
    /**
     * Defaults to three; setMaxThreadCount never lets the value drop below one.
     */
    private int maxThreadCount = 3;
    private boolean encrypt;
    private String encryptKeySecret;
    private String versionName;
    private String devId;
    private String ua;

    public ConfigOptions() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getOsId() {
        return osId;
    }

    public void setOsId(String osId) {
        this.osId = osId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * 服务地址；系统属性 zhiying.server 存在时替换协议、主机和端口，保留配置地址的路径
     */
    public String getUrl() {
        // The property is read on each call, so setting or clearing it at runtime changes the next
        // result without rebuilding these options.
        String server = System.getProperty(PROPERTY_SERVER);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String path = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                // getRawPath keeps percent-escapes as written and drops any query or fragment; a
                // url that fails to parse is treated as having no path.
                path = new URI(url).getRawPath();
            } catch (Exception e) {
                path = null;
            }
        }
        // An empty or root path yields the server alone; a configured path of "/api/" instead
        // yields the server plus "/api", with one trailing slash removed.
        if (TextUtils.isEmpty(path) || "/".equals(path)) {
            return server;
        }
        return server + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTimeOutMs() {
        return timeOutMs;
    }

    public void setTimeOutMs(int timeOutMs) {
        this.timeOutMs = timeOutMs;
    }

    public int getMaxThreadCount() {
        return maxThreadCount;
    }

    public void setMaxThreadCount(int maxThreadCount) {
        // Zero or negative counts become 1, so setMaxThreadCount(0) stores 1.
        this.maxThreadCount = maxThreadCount > 0 ? maxThreadCount : 1;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getEncryptKeySecret() {
        return encryptKeySecret;
    }

    public void setEncryptKeySecret(String encryptKeySecret) {
        this.encryptKeySecret = encryptKeySecret;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    @Override
    public String toString() {
        // 密钥不打印
        return "ConfigOptions{appId='" + appId + "', url='" + getUrl() + "', osId='" + osId
                + "', traceId='" + traceId + "', timeOutMs=" + timeOutMs + ", maxThreadCount=" + maxThreadCount
                + ", encrypt=" + encrypt + ", versionName='" + versionName + "', devId='" + devId
                + "', ua='" + ua + "'}";
    }
}
