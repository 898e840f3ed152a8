/*
 * Reads the app version name, ANDROID_ID and user agent through one lazily created, process-wide
 * instance. The first context given to getInstance is kept, as its application context when one
 * exists, and later contexts are ignored. Lookups that throw are logged and turned into empty
 * strings.
 */
package com.iflytek.account.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备信息：版本名、ANDROID_ID、UA
 */
public class DeviceUtil {
    private static DeviceUtil instance;
    private final Context mContext;

    private DeviceUtil(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    public String getVersionName() {
        try {
            // This is the version of the package that owns the stored context.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        try {
            String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A missing ANDROID_ID is returned as an empty string instead of null.
            return id == null ? "" : id;
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
            return "";
        }
    }

    public String getUserAgent() {
        // When the runtime sets no http.agent, a Dalvik-style string is assembled from the
        // release, model and build id.
        String ua = System.getProperty("http.agent");
        if (TextUtils.isEmpty(ua)) {
            ua = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
        }
        return ua;
    }
}
