/*
 * Collects static helpers for the identifier component: it signs outgoing POST requests with an
 * HmacSHA1 header set, encrypts payloads with an RSA public key or AES-CBC, and reads and writes
 * cached string values. getHeaderMap builds a newline-joined string from the method, path, body
 * MD5, content type, a GMT date and a random nonce, signs it, and returns the signature along with
 * the values it was built from. encrypt relies on pad to reach a 16-byte multiple before the
 * unpadded AES mode runs, and decrypt strips the pad bytes afterwards with trim. The preference
 * and file readers swallow any Throwable and fall back to the default value or null.
 */
package com.iflytek.idata.icid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import com.iflytek.idata.util.SQLUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class IFlyIdUtil {

    /**
     * Each field of the string signed in getHeaderMap is followed by one separator, including the
     * last, so the signed text always ends with a newline.
     */
    public static final String SEPRATOR = "\n";
    public static final String CHARACTER_ENCODING = "UTF-8";
    public static final String DEFAULT_QUERYSTRING = "";
    public static final String H_CONTENT_MD5 = "Content-Md5";
    public static final String H_AUTHORIZATION = "Authorization";
    public static final String H_CONTENT_TYPE = "Content-type";
    public static final String H_X_CA_VERSION = "X-Ca-Version";
    public static final String SIGN_HEADERS = "";
    public static final String CANONICALIZED_HEADERS = "";
    public static final String H_DATE = "Date";
    public static final String H_NONCE = "Nonce";
    public static final String CONTENT_TYPE = "application/json";
    public static final String METHOD = "POST";
    public static final String Magic_Name = "account";
    /**
     * Resolved once when the class loads, from the external storage path at that moment;
     * getSDCardString reads files under this directory.
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath()+"/android/com/iflytek/idata/";
    public static final String FILE_NAME = ".2B5A88FBE00E5E46";

    /**
     * CBC without cipher-side padding, so any input must already be a multiple of the 16-byte AES
     * block or doFinal throws.
     */
    private static final String ALGO_MODE = "AES/CBC/NoPadding";
    private static final String ALGO = "AES";

    // Preferences
    public static final String PREFERENCES_NAME = "com.iflytek.unique.id";
    public static final String PREFERENCES_KEY_READ_ICID_TIMESTAMP = "pref.android.icid.timestamp";
    public static final String PREFERENCES_KEY_READ_OAID_TIMESTAMP = "pref.android.oaid.timestamp";
    public static final String PREFERENCES_KEY_ICID = "pref.icid.key";
    public static final String PREFERENCES_KEY_OAID = "pref.oaid.key";
    public static final String PREFERENCES_KEY_IMEI = "pref.imei.key";
    public static final String PREFERENCES_KEY_ANROID_ID = "pref.androidid.key";
    public static final String PREFERENCES_KEY_LOAD_ICID_FAILED = "pref.loadicidfailed.key";
    public static final String PREFERENCES_KEY_READ_ANDROID_ID_TIMESTAMP = "pref.android.androidid.timestamp";

    /**
     * @param apiKey    access key id
     * @param apiSecret access key secret used for the HmacSHA1 signature
     * @param uri       api path of the request
     * @param request   request body
     * @return http header map
     * @throws Exception
     */
    public static Map<String, String> getHeaderMap(String apiKey, String apiSecret, String uri,byte[] request) throws Exception {

        // MD5 of the raw body in Base64 without line breaks; the same value is both signed and
        // sent as Content-Md5.
        String content_md5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(request), Base64.NO_WRAP);
        String date = getDate();
        // A random UUID with its four dashes removed leaves 32 hex characters, so two calls with
        // the same body in the same second still sign different text.
        String nonce = UUID.randomUUID().toString().replaceAll("-","");

        // The field order is fixed: method, path, signed-header list, body MD5, content type,
        // date, nonce and canonical headers. Reordering or changing any field changes the
        // signature.
        String preSign =
                        METHOD
                        + SEPRATOR
                        + uri
                        + SEPRATOR+ SIGN_HEADERS
                        + SEPRATOR+ content_md5
                        + SEPRATOR+ CONTENT_TYPE
                        + SEPRATOR+ date
                        + SEPRATOR+ nonce
                        + SEPRATOR+ CANONICALIZED_HEADERS
                        + SEPRATOR;
        // The UTF-8 bytes of the secret form the HMAC key; the 20-byte HmacSHA1 digest becomes a
        // 28-character Base64 signature.
        byte[] key = apiSecret.getBytes(CHARACTER_ENCODING);
        SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(preSign.getBytes(CHARACTER_ENCODING));
        String sign = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        // The value takes the form "account <apiKey>:<signature>".
        String authHeader = "account"+ " "+ apiKey+ ":"+ sign;

        // The headers carry the exact MD5, date and nonce that were signed, so the receiver can
        // rebuild the same string.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(H_AUTHORIZATION, authHeader);
        headers.put(H_CONTENT_MD5, content_md5);
        headers.put(H_DATE, date);
        headers.put(H_NONCE, nonce);
        headers.put(H_CONTENT_TYPE, CONTENT_TYPE);
        return headers;
    }

    /**
     * DATE format
     *
     * @return
     */
    private static String getDate() {
        Calendar cd = Calendar.getInstance();
        // Locale.US keeps day and month names in English, and the GMT time zone makes the hours
        // agree with the literal GMT suffix; a new formatter per call means no instance is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(cd.getTime());
    }

    public static String encryptByPublicKey(byte[] requestByte, String publicKey) throws Exception {
        // The key arrives as Base64 of an X.509 SubjectPublicKeyInfo; each chunk's ciphertext is
        // appended in order and the whole is returned as Base64.
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        int inputLen = requestByte.length;
        // 245 bytes is the PKCS#1 v1.5 limit for a 2048-bit key (256-byte modulus minus 11). For
        // such a key, 600 bytes split into 245, 245 and 110, giving 768 bytes of output; an empty
        // input skips the loop and returns an empty string.
        int MAX_ENCRYPT_BLOCK = 245;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(requestByte, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(requestByte, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is derived from the chunk count; after the last, shorter chunk it reaches
            // or passes inputLen, which ends the loop.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return new String(Base64.encode(encryptedData, Base64.NO_WRAP));
    }

    public static byte[] encrypt(byte[] requestBody, String iv, String key) throws Exception {
        // pad always adds 1 to 16 bytes: for example, 20 bytes become 32, with twelve trailing
        // bytes of value 12.
        requestBody = pad(requestBody,16);
        byte[] iv_b = iv.getBytes();

        Cipher cipher = Cipher.getInstance(ALGO_MODE);
        int blockSize = cipher.getBlockSize();
        int plaintextLength = requestBody.length;
        // This would zero-fill a partial last block, but after pad the length is already a block
        // multiple, so it is left unchanged.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(requestBody, 0, plaintext, 0, requestBody.length);

        // The key's UTF-8 bytes must number 16, 24 or 32, and the IV string's bytes must number
        // 16, or init throws.
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF-8"), ALGO);
        IvParameterSpec ivspec = new IvParameterSpec(iv_b);
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);


        return cipher.doFinal(plaintext);
    }

    public static byte[] decrypt(byte[] encrypted, String iv, String key) throws Exception {
        byte[] iv_b = iv.getBytes();

        Cipher cipher = Cipher.getInstance(ALGO_MODE);
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("UTF-8"), ALGO);
        IvParameterSpec ivspec = new IvParameterSpec(iv_b);
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

        byte[] temp = cipher.doFinal(encrypted);
        // trim drops every leading and trailing character at or below U+0020, which removes pad
        // bytes of value 1 to 16 (32 bytes ending in twelve 0x0C bytes come back as 20). It also
        // drops such characters if they belong to the plaintext itself.
        return new String(temp).trim().getBytes();
    }


    /**
     * Padding always adds between 1 and blockSize bytes, each holding the pad count, so 16 input
     * bytes with blockSize 16 become 32, the last sixteen set to 16.
     */
    public static byte[] pad(byte[] bytes , int blockSize){
        int length = bytes.length;
        // 计算填充字节数
        int padSize = blockSize - (length % blockSize);
        // Masking keeps the fill value within one byte, which is exact for any blockSize up to
        // 255.
        int pad = padSize&0xFF;
        // 填充后长度
        int padLength = length+ padSize;
        // 填充数据
        byte[] padbytes = new byte[padLength];
        System.arraycopy(bytes, 0, padbytes, 0, length);
        Arrays.fill(padbytes, length, padLength, (byte)pad);
        return padbytes;
    }

    /**
     * Any failure, such as a null context, returns defaultValue instead of throwing.
     */
    public static String getPreferencesString(Context context, String preferName, String key, String defaultValue){
        try{
            SharedPreferences sharedPreferences = context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, defaultValue);
        }catch (Throwable e){
        }
        return defaultValue;
    }

    public static void putPreferencesString(Context context, String preferName, String key, String value){
        try{
            SharedPreferences preferences = context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                // commit writes synchronously, and its success flag is ignored.
                editor.commit();
            }
        }catch (Throwable e){
        }
    }

    public static String getSDCardString(String fileName) {

        String ret = null;
        // Returns null when storage is not mounted, or when the file is missing, unreadable, empty
        // or fails to read.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File file = new File(FILE_DIR, fileName);
                ret = readFile(file);
            } catch (Throwable e) {
            }
        }
        return ret;
    }

    /**
     * A single read of at most 65 bytes, decoded with the platform charset; longer content is cut
     * off, and the read may return fewer bytes than the file holds.
     */
    private static String readFile(File file) {
        String ret = null;
        FileInputStream fin = null;
        byte[] data64 = null;
        int r64 = 0;
        try {
            if (file.exists() && file.canRead()) {
                fin = new FileInputStream(file);
                data64 = new byte[65];
                r64 = fin.read(data64);
            }
        } catch (Throwable e) {
        } finally {
            // The stream is closed in finally so it is released even when the read throws.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                }
            }
        }
        // read returns -1 for an empty file, which leaves ret null.
        if (data64 != null && r64 > 0) {
            ret = new String(data64, 0, r64);
        }

        return ret;
    }

    /**
     * Stores the value through SQLUtil rather than writing to external storage: getDB runs first,
     * then content is cached under fileName with the tag "icid". An empty string writes nothing,
     * while null is passed on.
     */
    public static void putSDCardString(Context ctx, String fileName, String content) {
        SQLUtil.getDB(ctx, false);
        if(!"".equals(content)) {
            SQLUtil.cacheToDB(fileName, content, "icid");
        }
    }

}
