/*
 * Supplies small static crypto helpers that do not depend on each other: RSA encryption of text
 * with a Base64 X.509 public key, an HMAC-SHA1 digest encoded by Base64Utils, and a
 * hex-text-to-bytes parser.
 */
package com.iflytek.zhiying.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @描述：加密工具
 */
public class RASUtils {
    private static final String MAC_NAME = "HmacSHA1";
    public static final String ENCODING = "UTF-8";

    /**
     * RSA公钥加密
     * @param str     加密字符串
     * @param publicKey 公钥
     * @return 密文
     */
    public static String rsaEncode(String publicKey, String str) {
        // Stays empty if any step throws, so callers get "" instead of an exception for a bad key
        // or an unsupported algorithm.
        String outStr = "";
        try {
            //base64编码的公钥
            byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
            // The key text must be Base64 of an X.509 SubjectPublicKeyInfo structure.
            RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").
                    generatePublic(new X509EncodedKeySpec(decoded));
            //RSA加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // PKCS#1 padding limits the UTF-8 input to the key size in bytes minus 11, for example
            // 245 bytes for a 2048-bit key; longer input throws and yields "". Base64.DEFAULT
            // wraps the output with line breaks.
            outStr = Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outStr;
    }


    /**
     * Unlike rsaEncode, any failure here reaches the caller as an exception.
     */
    public static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes(RASUtils.ENCODING);

        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, RASUtils.ENCODING);

        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);

        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(RASUtils.ENCODING);

        /**
         * 完成 Mac 操作
         */
        return Base64Utils.encode(mac.doFinal(text));
    }

    /**
     * 把16进制字符串转换成字节数组
     *
     * @param hex 16进制字符串
     * @return byte[]
     */
    public static byte[] hexStringToByte(String hex) {
        // len rounds down, so an odd-length string drops its last character: "abc" gives one byte.
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // High nibble first: "1f" gives (1 << 4) | 15 = 31, and "ff" gives 255, stored as byte
            // -1.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        // Case-insensitive lookup; a character outside 0-9 and a-f gives -1.
        return (byte) "0123456789abcdef".indexOf(Character.toLowerCase(c));
    }
}
