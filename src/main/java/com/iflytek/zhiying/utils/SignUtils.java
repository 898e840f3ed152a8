/*
 * Supplies the pieces of a request signature: a random nonce, the current time in GMT, and an
 * HMAC-SHA1 signature encoded with Base64Utils.
 */
package com.iflytek.zhiying.utils;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名工具类
 */
public class SignUtils {

    private static final String MAC_NAME = "HmacSHA1";

    /**
     * 随机数(去掉横线的UUID)
     */
    public static String getRandom() {
        // Gives 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * GMT时间
     */
    public static String getGMTTime() {
        // The US locale keeps day and month names in English whatever the device language; the day
        // of the month has no leading zero and hours use the 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }

    /**
     * HmacSHA1签名后Base64
     */
    public static String getMacSign(String key, String data) {
        try {
            Mac mac = Mac.getInstance(MAC_NAME);
            // Key and data are both taken as UTF-8 bytes.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), MAC_NAME));
            return Base64Utils.encode(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.e("SignUtils", "getMacSign", e.toString());
            // Any exception, including a null key or null data, is logged and gives an empty
            // string.
            return "";
        }
    }
}
