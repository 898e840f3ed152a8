/*
 * Manages numbered cache files under the app's files directory, with one subdirectory per log type
 * and integer file names where higher numbers are newer. getCacheFileName returns the
 * highest-numbered file as the current target and deletes the lowest one once the numbers spread
 * too far. writeToNextCacheFile rolls writing over to the next number, and isFileOverFlow reports
 * when a file has reached the size limit. readCache turns a file's text into a JSONArray by
 * dropping its first character and wrapping the rest in brackets. A private SharedPreferences file
 * holds long-valued state.
 */
package com.iflytek.collector.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.collector.common.config.CollectConfig;
import com.iflytek.collector.common.util.CollectUtil;
import com.iflytek.collector.common.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 本地缓存的文件进行读写相关操作
 */
public class CacheManager {

    private static final String TAG = "Collector";
    public static final String TYPE_FREE_LOG = "freelog";
    public static final String TYPE_TEST_FREE_LOG = "testfreelog";
    public static final String TYPE_SALOG = "salog";
    public static final String TYPE_TEST_SALOG = "testsalog";

    /**
     * 获取保存在sp中的记录数据
     *
     * @param ctx the ctx
     * @return state sp
     */
    public static SharedPreferences getStateSp(Context ctx) {
        return ctx.getSharedPreferences("iflytek_collect_state", Context.MODE_PRIVATE);
    }

    /**
     * 获取缓存文件的名称
     */
    public static String getCacheFileName(Context context, String basefile) {
        // Starting at 1 means a new or empty directory yields the file named "1".
        int fileIndex = 1;
        // The MAX_VALUE sentinel stays when no numeric file exists, so needDeleteOldestCache gets
        // a negative difference and nothing is deleted.
        int fileNumMin = Integer.MAX_VALUE;
        String cachePath = context.getFilesDir() + "/" + basefile;
        File file = new File(cachePath);
        if (!file.exists()) {
            // A freshly created directory skips scanning and returns "<dir>/1".
            file.mkdirs();
        } else {
            // 翻滚最新的文件
            File[] files = file.listFiles();
            File fileLeast = null;

            if (null != files && files.length > 0) {

                for (File f : files) {
                    if (f.isFile()) {
                        try {
                            // Names that are not integers throw NumberFormatException, which is
                            // caught, so such files are skipped.
                            int tempNum = Integer.valueOf(f.getName());
                            if (tempNum > fileIndex) {
                                fileIndex = tempNum;
                            }
                            // 最小文件
                            if (fileNumMin > tempNum) {
                                fileNumMin = tempNum;
                                fileLeast = f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Example: with CACHE_FILE_COUNT 5 and files 3 to 8, 8 - 3 = 5 >= 5, so file 3 is
            // deleted; at most one file goes per call.
            if (needDeleteOldestCache(fileNumMin, fileIndex) && fileLeast != null && fileLeast.exists()) {
                // 删除最小的文件
                Logger.i(TAG, "available size is too small, delete oldest cache file");
                fileLeast.delete();
            }

        }
        // This returns the highest existing number, not a new one, so new data goes into the
        // newest file until the caller rolls over.
        return cachePath + "/" + fileIndex;
    }

    private static boolean needDeleteOldestCache(int fileNumMin, int fileNumCurrent) {
        // This compares the spread of file numbers, not how many files exist, so gaps left by
        // deleted files still count toward the limit.
        if (fileNumCurrent - fileNumMin >= CollectConfig.CACHE_FILE_COUNT) {
            // 超过缓存文件最大数
            return true;
        }
        return false;
    }

    /**
     * 读取本地缓存的文件,并进行解析
     *
     * @return the j son array
     */
    public synchronized static JSONArray readCache(String fileName) {
        String jsonStr;
        JSONArray array = null;
        try {
            jsonStr = readFile(fileName);
            // Requiring more than one character avoids turning a lone separator into "[]".
            if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() > 1) {
                //去掉第一个字符
                jsonStr = jsonStr.substring(1);
                jsonStr = "[" + jsonStr + "]";
                JSONArray tmp = new JSONArray(jsonStr);
                // An empty array is reported as null, the same as a missing file.
                if (tmp.length() != 0) {
                    array = tmp;
                }
            }
        } catch (JSONException e) {
            // Unparseable content is deleted so it is not parsed again on every scan; other errors
            // return null and leave the file in place.
            deleteFile(fileName);
            Logger.e(TAG, "parse json string error, delete cache", e);
        } catch (Throwable e) {
        }
        return array;
    }

    /**
     * 是否已经超过缓存文件的大小限制
     *
     * @param fileName the file name
     * @return the boolean
     */
    public static boolean isFileOverFlow(String fileName) {
        File file = new File(fileName);
        return isFileOverFlow(file);
    }

    public static boolean isFileOverFlow(File file) {
        // The limit is reached at exactly CACHE_FILE_SIZE bytes; a missing path or a directory
        // never counts as full.
        if (file.exists() && file.isFile() && file.length() >= CollectConfig.CACHE_FILE_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * 读取文件中的内容
     *
     * @param fileName the file name
     * @return string
     */
    public static String readFile(String fileName) {
        File file = new File(fileName);
        return readFile(file);
    }

    public static String readFile(File file) {
        FileInputStream is = null;
        InputStreamReader isr = null;
        StringWriter sw = null;

        // Returns null for a missing path, a directory, or a read error, and an empty string for
        // an empty file.
        if (file.exists() && file.isFile()) {
            try {

                is = new FileInputStream(file);
                // No charset is given, so the platform default charset decodes the bytes.
                isr = new InputStreamReader(is);
                char[] buff = new char[1024];
                int count = 0;
                sw = new StringWriter();
                while (-1 != (count = isr.read(buff))) {
                    sw.write(buff, 0, count);
                }
                return sw.toString();
            } catch (FileNotFoundException e) {
                Logger.d(TAG, "no cache file");
            } catch (Throwable e) {
                Logger.e(TAG, "read from local file error. ", e);
            } finally {
                CollectUtil.close(is);
                CollectUtil.close(isr);
                CollectUtil.close(sw);
            }
        }
        return null;
    }

    /**
     * 删除某个文件
     *
     * @param name the name
     */
    public static void deleteFile(String name) {
        if (!TextUtils.isEmpty(name)) {
            File file = new File(name);
            file.delete();
        }
    }

    /**
     * 将数据保存在sp中
     *
     * @param ctx       the ctx
     * @param key       the key
     * @param loginTime the login time
     */
    public static void saveInSp(Context ctx, String key, Long loginTime) {
        SharedPreferences sp = getStateSp(ctx);
        SharedPreferences.Editor edit = sp.edit();
        // loginTime must be non-null because putLong unboxes it; apply() writes to disk
        // asynchronously.
        edit.putLong(key, loginTime);
        edit.apply();
    }
    
    /**
     * 将数据写入下一个编号的缓存文件
     *
     * @param jsonStr   the json str
     * @param localFile the local file
     * @return string string
     */
    public static String writeToNextCacheFile(String localFile, String jsonStr) {
        String[] files = localFile.split("/");
        String filePath = localFile;
        // The last path segment must be an integer, otherwise NumberFormatException propagates to
        // the caller. Example: "…/salog/4" is written as "…/salog/5".
        int index = Integer.valueOf(files[files.length - 1]);
        index++;//获取下一个文件名称
        filePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        filePath += index;
        // Append is false, so an existing file with the next number is overwritten.
        writeFile(filePath, jsonStr, false);
        return filePath;
    }

    /**
     * @param fileName the file name
     * @param jsonStr  the json str
     * @param append   the append
     */
    public static void writeFile(String fileName, String jsonStr, boolean append) {
        File tmp = new File(fileName);
        File df = tmp.getParentFile();
        // Missing parent directories are created first; an IOException is only printed, so the
        // caller cannot tell that a write failed.
        if (!df.exists()){
            df.mkdirs();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(tmp, append);
            fw.write(jsonStr);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CollectUtil.close(fw);
        }
    }

    public static File[] scanFiles(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            // Returns null when dir is missing or is not a directory; listFiles itself can also
            // return null.
            return dir.listFiles();
        }
        return null;
    }

}
