/*
 * Reads the app's package name, version name and version code from PackageManager, and starts the
 * system installer for an APK file. Failed lookups come back as "" or 0 instead of throwing, and
 * installAPK logs launch failures rather than propagating them.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 应用包名
     */
    public static String getAppName(Context context) {
        return context.getPackageName();
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing PackageInfo or versionName yields "", never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 安装apk
     */
    public static void installAPK(Activity activity, File file) {
        if (activity == null || file == null || !file.exists()) {
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content Uri, and NEW_TASK is
        // set on the intent as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("AppUtils", "installAPK", e.toString());
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
