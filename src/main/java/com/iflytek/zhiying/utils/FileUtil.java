/*
 * File helpers: view intents that wrap a path in a FileProvider Uri with a MIME type chosen from
 * the extension, renaming in place, name splitting, byte-count formatting, recursive deletion,
 * copying a picked content Uri into the cache, and a background copy to the export folder.
 * openFile and openFileType share getViewIntent and the log-only startActivity; intentToFile feeds
 * uriToFileApiQ; copy reports through ProgressListener and obeys the static isStopCopy flag.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /** 取消复制 */
    public static boolean isStopCopy = false;

    /**
     * Called on the copy worker thread, not the main thread. onProgress gets a fraction from 0 to
     * 1 and the target file, with 1 sent once after the streams close; onProgressFailed covers a
     * missing source, an uncreatable folder or an IOException, and cancelling calls neither.
     */
    public interface ProgressListener {
        void onProgress(float progress, File newFile);

        void onProgressFailed();
    }

    /**
     * 打开文件
     */
    public static void openFile(Context context, String filePath) {
        Intent intent = getViewIntent(context, filePath);
        // Null means the context, path or file was missing, which has already been logged.
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    /**
     * 选择其他应用打开文件
     */
    public static void openFileType(Context context, String filePath) {
        Intent intent = getViewIntent(context, filePath);
        if (intent != null) {
            Intent chooser = Intent.createChooser(intent, null);
            // The chooser is a fresh intent, so it needs its own NEW_TASK for starts from a
            // non-Activity context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(context, chooser);
        }
    }

    /**
     * 打开文件管理器选择文件
     */
    public static void intentToFileManager(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the picker to items that can be opened as streams; the chosen
        // Uri returns to onActivityResult under requestCode, and intentToFile turns it into a
        // File.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogUtils.e(TAG, "intentToFileManager", e.toString());
        }
    }

    private static Intent getViewIntent(Context context, String filePath) {
        if (context == null || StringUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            LogUtils.e(TAG, "openFile", "file not exists: " + filePath);
            return null;
        }
        File file = new File(filePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, getNameType(file.getName()));
        return intent;
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            // Failures such as no app handling the MIME type are only logged, so callers get no
            // signal.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "startActivity", e.toString());
        }
    }

    /**
     * 重命名文件(保留后缀)，返回新路径，失败返回原路径
     */
    public static String getFixFileName(String filePath, String newName) {
        File oldFile = new File(filePath);
        String suffix = getFileExtension(oldFile.getName());
        // Only the last path segment of newName is kept, and the old suffix is added unless
        // already present: "/a/report.pdf" with "q3" or with "x/q3.pdf" becomes "/a/q3.pdf".
        String name = new File(newName).getName();
        if (!StringUtils.isEmpty(suffix) && !name.endsWith("." + suffix)) {
            name = name + "." + suffix;
        }
        File newFile = new File(oldFile.getParentFile(), name);
        // A missing source, an existing target or a failed rename returns filePath unchanged, so
        // callers compare paths to detect failure.
        if (oldFile.exists() && !newFile.exists() && oldFile.renameTo(newFile)) {
            return newFile.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * 去掉后缀的文件名
     */
    public static String getName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        // index > 0 keeps names that start with a dot whole: "a.b.txt" gives "a.b", ".nomedia"
        // stays ".nomedia".
        return index > 0 ? fileName.substring(0, index) : fileName;
    }

    /**
     * 文件后缀(不含点)
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        // "a.b.txt" gives "txt"; "name." and "noext" give ""; ".gitignore" gives "gitignore",
        // since index 0 is accepted here but not in getName.
        return index >= 0 && index < fileName.length() - 1 ? fileName.substring(index + 1) : "";
    }

    /**
     * 文件MIME类型
     */
    public static String getNameType(String fileName) {
        switch (getFileExtension(fileName).toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return "image/*";
            case "pdf":
                return "application/pdf";
            case "doc":
            case "docx":
            case "wps":
                return "application/msword";
            case "ppt":
            case "pptx":
                return "application/vnd.ms-powerpoint";
            case "xls":
            case "xlsx":
                return "application/vnd.ms-excel";
            case "txt":
                return "text/plain";
            case "mp3":
            case "wav":
            case "m4a":
            case "aac":
            case "opus":
                return "audio/*";
            case "mp4":
            case "3gp":
                return "video/*";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "*/*";
        }
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * 自动选择单位
     */
    public static String formatFileSize(long size) {
        // Picks the largest unit the size reaches: 1536 gives "1.5KB" and 5000000 gives "4.77MB";
        // 1024 * 1024 * 1024 still fits in an int, and negative sizes print in bytes.
        if (size < 1024) {
            return FormetFileSize(size, 1);
        } else if (size < 1024 * 1024) {
            return FormetFileSize(size, 2);
        } else if (size < 1024 * 1024 * 1024) {
            return FormetFileSize(size, 3);
        }
        return FormetFileSize(size, 4);
    }

    /**
     * 按指定单位格式化：1 B，2 KB，3 MB，4 GB
     */
    public static String FormetFileSize(long size, int sizeType) {
        // "0.##" keeps up to two decimals and drops trailing zeros, so 2048 in KB prints "2KB",
        // using the default locale's symbols; any sizeType but 2, 3 or 4 prints the raw byte
        // count.
        DecimalFormat df = new DecimalFormat("0.##");
        switch (sizeType) {
            case 2:
                return df.format(size / 1024d) + "KB";
            case 3:
                return df.format(size / 1048576d) + "MB";
            case 4:
                return df.format(size / 1073741824d) + "GB";
            default:
                return size + "B";
        }
    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Only a failed plain-file delete is logged; directory failures pass silently.
        if (file.isDirectory()) {
            deleteDirWihtFile(file);
        } else if (!file.delete()) {
            LogUtils.e(TAG, "deleteFile", "delete failed: " + file.getAbsolutePath());
        }
    }

    /**
     * 删除文件夹及其中文件
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so this deletes single files too, which
        // DataCleanManager relies on for each cache entry.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirWihtFile(file);
            }
        }
        // Children go first because File.delete fails on a non-empty directory.
        dir.delete();
    }

    /**
     * 将content Uri复制到缓存目录，返回文件
     */
    public static File uriToFileApiQ(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "uriToFileApiQ", e.toString());
        }
        if (StringUtils.isBlank(name)) {
            // A failed or empty display-name query falls back to the current time in milliseconds,
            // a name with no extension.
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // getName strips any path from the display name so the copy stays in the cache folder,
        // overwriting a file of the same name.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            LogUtils.e(TAG, "uriToFileApiQ", e.toString());
            file.delete();
            return null;
        }
    }

    /**
     * 文件选择返回结果转文件
     */
    public static File intentToFile(Context context, Intent data) {
        return data == null ? null : uriToFileApiQ(context, data.getData());
    }

    /**
     * 将文件复制到导出目录，回调进度(0~1)
     */
    public static void copy(final File source, final String newName, final ProgressListener listener) {
        ThreadPoolUtils.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(UploadDownloadUtils.getExportPath());
                // Runs on a pool thread; the target in the export folder takes the last segment of
                // newName and replaces any existing file.
                File target = new File(dir, new File(newName).getName());
                if (!source.exists() || (!dir.exists() && !dir.mkdirs())) {
                    listener.onProgressFailed();
                    return;
                }
                // Math.max avoids dividing by zero; an empty source skips the loop and gets
                // onProgress(1f) at once.
                long total = Math.max(source.length(), 1);
                long copied = 0;
                int lastPercent = -1;
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // isStopCopy is static, shared by all copies and checked per 8 KB buffer;
                        // nothing here resets it, so it must be cleared before the next copy or
                        // that copy stops at its first buffer.
                        if (isStopCopy) {
                            break;
                        }
                        out.write(buffer, 0, len);
                        copied += len;
                        int percent = (int) (copied * 100 / total);
                        // Reports only new whole percents below 100: a 20000-byte source reports
                        // 0.4 after 8192 bytes and 0.81 after 16384, while its 100 waits for the
                        // final call.
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            listener.onProgress(percent / 100f, target);
                        }
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, "copy", e.toString());
                    target.delete();
                    listener.onProgressFailed();
                    return;
                }
                // Cancelling deletes the partial target and returns without any callback.
                if (isStopCopy) {
                    target.delete();
                    return;
                }
                // Sent after both streams are closed, so the target is complete when the listener
                // sees 1.
                listener.onProgress(1f, target);
            }
        });
    }
}
