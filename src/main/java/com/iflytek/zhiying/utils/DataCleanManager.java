/*
 * Deletes everything inside the app's internal cache directory and, only while external storage is
 * mounted, inside its external cache directory, leaving both directories in place.
 */
package com.iflytek.zhiying.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

    /**
     * 清除内部及外部缓存目录
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        // A null directory or a failed listing means nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtil.deleteDirWihtFile(file);
            }
        }
    }
}
