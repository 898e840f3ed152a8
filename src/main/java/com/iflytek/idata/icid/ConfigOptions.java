/*
 * Holds the caller's setup options for the ID client; setAppId returns the same instance so calls
 * can be chained.
 */
package com.iflytek.idata.icid;

public final class ConfigOptions {
    private String mAppId;

    public ConfigOptions setAppId(String appId) {
        mAppId = appId;
        return this;
    }
    public String getAppId() {
        return mAppId;
    }

}
