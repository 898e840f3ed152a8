/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, building a fresh
 * Cipher on each call from the UTF-8 bytes of the given key and IV strings.
 */
package com.iflytek.account.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体AES加解密（AES/CBC/PKCS5Padding）
 */
public class AesUtil {
    private static final String ALGO_MODE = "AES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] data, String iv, String key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, String iv, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(data);
    }

    private static Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGO_MODE);
        // The key's UTF-8 length must be 16, 24 or 32 bytes and the IV's exactly 16, otherwise
        // init throws and the exception goes to the caller.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
