/*
 * Computes a file's MD5 as lowercase hex by streaming the file through a MessageDigest.
 */
package com.iflytek.zhiying.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件MD5
 */
public class MD5FileUtil {

    /**
     * 文件MD5(小写16进制)，失败返回null
     */
    public static String getFileMD5(File file) {
        // Missing paths and directories return null before any reading.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads 8 KB at a time, so a large file never has to fit in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff keeps negative bytes as two hex digits; 16 digest bytes give
                // 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e("MD5FileUtil", "getFileMD5", e.toString());
            return null;
        }
    }
}
