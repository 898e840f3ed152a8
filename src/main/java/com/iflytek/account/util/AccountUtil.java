/*
 * Static helpers, with no shared state, that build signed request headers and RSA-encrypt
 * payloads. getHeaderMap hashes the body, stamps a GMT date and a random nonce, joins them with
 * the method, path and content type into a newline-separated string, and signs that with HMAC-SHA1
 * keyed by the access key secret. encryptByPublicKey splits the data into blocks the key can hold,
 * encrypts each one and Base64-encodes the joined ciphertext.
 */
package com.iflytek.account.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与RSA加密
 */
public class AccountUtil {
    private static final String SEPARATOR = "\n";
    private static final String CHARSET = "UTF-8";
    private static final String METHOD = "POST";
    private static final String CONTENT_TYPE = "application/json";
    private static final String SIGN_HEADERS = "";
    private static final String CANONICALIZED_HEADERS = "";
    public static final String Magic_Name = "account";

    /**
     * 生成签名请求头：Content-Md5、Date、Nonce、Authorization（HmacSHA1）
     */
    public static Map<String, String> getHeaderMap(String accessKeyId, String accessKeySecret, String path, byte[] body) throws Exception {
        // Both the Content-Md5 header and the signature rest on this digest, so the body actually
        // sent must be byte-for-byte the array passed here.
        String contentMd5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(body), Base64.NO_WRAP);
        // Locale.US keeps weekday and month names in English whatever the device locale is; a new
        // formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date());
        // A random UUID with its dashes removed leaves 32 hex characters.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");

        // The field order and the final separator are part of the signed text, so reordering
        // anything changes the signature; the two empty constants still leave their empty lines in
        // the string.
        String preSign = METHOD + SEPARATOR + path
                + SEPARATOR + SIGN_HEADERS
                + SEPARATOR + contentMd5
                + SEPARATOR + CONTENT_TYPE
                + SEPARATOR + date
                + SEPARATOR + nonce
                + SEPARATOR + CANONICALIZED_HEADERS
                + SEPARATOR;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(accessKeySecret.getBytes(CHARSET), "HmacSHA1"));
        String sign = Base64.encodeToString(mac.doFinal(preSign.getBytes(CHARSET)), Base64.NO_WRAP);

        Map<String, String> headers = new HashMap<>();
        // The header value has the form "account <accessKeyId>:<signature>".
        headers.put("Authorization", Magic_Name + " " + accessKeyId + ":" + sign);
        headers.put("Content-Md5", contentMd5);
        headers.put("Date", date);
        headers.put("Nonce", nonce);
        // Matches the CONTENT_TYPE value that went into the signed string.
        headers.put("Content-type", CONTENT_TYPE);
        return headers;
    }

    /**
     * RSA公钥加密（分段），返回Base64
     */
    public static String encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // The key string is expected to be the Base64 of an X.509 SubjectPublicKeyInfo encoding.
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding uses 11 bytes of each block; a 2048-bit key gives 256 - 11 = 245
        // bytes of input per block.
        int maxBlock = key.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, 600 bytes with a 2048-bit key run as blocks of 245, 245 and 110 bytes,
        // which give three 256-byte outputs totalling 768 bytes; empty data runs no blocks at all.
        for (int offset = 0; offset < data.length; offset += maxBlock) {
            out.write(cipher.doFinal(data, offset, Math.min(maxBlock, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
