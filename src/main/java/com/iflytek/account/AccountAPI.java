/*
 * Wraps the account service's HTTP endpoints behind one shared client: registration, login,
 * logout, session and device control, profile changes, password recovery and identity checks.
 * initWithConfigOptions must run first. It validates the credentials, fills device-derived
 * defaults into the static ConfigOptions and creates the thread pool. Each public method checks
 * its arguments, packs them into a param JSONObject and calls doRequest. doRequest queues the work
 * on the pool, where buildRequestBody wraps param with a base block and request POSTs it with
 * signed headers and optional AES, reporting to the RequestCallback on that pool thread. Rejected
 * input is only logged, and no callback fires for it.
 */
package com.iflytek.account;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.account.entity.ConfigOptions;
import com.iflytek.account.entity.Response;
import com.iflytek.account.interfaces.RequestCallback;
import com.iflytek.account.util.AccountLog;
import com.iflytek.account.util.AccountUtil;
import com.iflytek.account.util.AesUtil;
import com.iflytek.account.util.DeviceUtil;
import com.iflytek.account.util.JSONUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class AccountAPI {

    private static final String TAG = "AccountAPI";

    /**
     * Lazily created by getInstance. The instance itself carries no fields, because the
     * configuration and pool are static and shared by every caller.
     */
    private static AccountAPI mAccountAPI;

    private AccountAPI() {

    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance and
     * overwrite mAccountAPI.
     */
    public static synchronized AccountAPI getInstance() {
        if (mAccountAPI == null) {
            mAccountAPI = new AccountAPI();
        }
        return mAccountAPI;
    }

    /**
     * Null until initWithConfigOptions runs, and doRequest treats null as not initialized. Pool
     * threads read it when each task runs, so re-initializing affects requests that are already
     * queued but not yet started.
     */
    private static ConfigOptions mConfigOptions;
    /**
     * Every request runs here rather than on the caller's thread, so callbacks arrive on a pool
     * thread. Each initWithConfigOptions call assigns a newly created pool to this field.
     */
    private static ExecutorService mPool;

    /**
     * Must be called before any request method. It also mutates the passed ConfigOptions, so the
     * caller's object ends up holding the filled-in defaults.
     */
    public static void initWithConfigOptions(Context context, ConfigOptions configOptions) {
        AccountLog.d(TAG, "****** Thanks for using iflytek Account SDK, if you have any questions, please contact support@sdk.example. ******");
        // A null context or configOptions throws NullPointerException with the given message,
        // before any static state changes.
        Objects.requireNonNull(context, "context can not be null");
        Objects.requireNonNull(configOptions, "configOptions can not be null");
        // Validation runs before mConfigOptions is assigned, so a rejected config throws and
        // leaves any earlier configuration in place.
        assertConfigProperties(configOptions);
        // The application context is what gets passed to DeviceUtil for the default lookups below.
        context = context.getApplicationContext();
        mConfigOptions = configOptions;
        // Only empty values are filled in; a version name, device id or user agent the caller
        // already set is kept as is.
        if (TextUtils.isEmpty(mConfigOptions.getVersionName())) {
            mConfigOptions.setVersionName(DeviceUtil.getInstance(context).getVersionName());
        }
        if (TextUtils.isEmpty(mConfigOptions.getDevId())) {
            mConfigOptions.setDevId(DeviceUtil.getInstance(context).getAndroidId());
        }
        if (TextUtils.isEmpty(mConfigOptions.getUa())) {
            mConfigOptions.setUa(DeviceUtil.getInstance(context).getUserAgent());
        }
        AccountLog.d(TAG, "initialize SDK with " + mConfigOptions);
        // Executors.newFixedThreadPool throws IllegalArgumentException for a count of zero or
        // less. By this point mConfigOptions has already been replaced, while the old pool is
        // still in mPool.
        mPool = Executors.newFixedThreadPool(mConfigOptions.getMaxThreadCount());
        // Creates the singleton eagerly, so later getInstance calls only return it.
        getInstance();
    }

    /**
     * The emptiness checks come first so the length checks never call length() on null. The
     * secret's length is checked before the id's length. For example, a 16-character secret paired
     * with a 16-character id fails with the 32-character message. Only the length is counted, so
     * any characters pass.
     */
    private static void assertConfigProperties(ConfigOptions configOptions) {
        if (null == configOptions) {
            return;
        }
        if (TextUtils.isEmpty(configOptions.getAppId())) {
            throw new NullPointerException("appId is empty.");
        }
        if (TextUtils.isEmpty(configOptions.getAccessKeyId())) {
            throw new NullPointerException("accessKeyId is empty.");
        }
        if (TextUtils.isEmpty(configOptions.getAccessKeySecret())) {
            throw new NullPointerException("accessKeySecret is empty.");
        }
        if (configOptions.getAccessKeySecret().length() != 32) {
            throw new IllegalArgumentException("accessKeySecret must be 32 digits.");
        }
        if (configOptions.getAccessKeyId().length() != 16) {
            throw new IllegalArgumentException("accessKeyId must be 16 digits.");
        }
    }

    /**
     * Returns immediately once the task is queued, with no return value. If the SDK is not
     * initialized or the path is empty, it only logs, and callback is never invoked.
     */
    public void doRequest(final String requestPath, final JSONObject param, final RequestCallback callback) {

        if (null == mConfigOptions) {
            AccountLog.d(TAG, "mConfigOptions is null, have you called initWithConfigOptions() method?");
            return;
        }

        try {

            // requestPath becomes both part of the URL and an input to the header signature in
            // request, so it must be the exact path the server expects.
            if (TextUtils.isEmpty(requestPath)) {
                AccountLog.d(TAG, "requestPath is empty.");
                return;
            }

            // The body is built inside the task, so it uses whatever configuration is current when
            // the task runs, not when it was queued.
            mPool.execute(() -> {
                try {
                    JSONObject requestBody = buildRequestBody(mConfigOptions, param);
                    request(requestPath, requestBody, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Produces {"base":{appid, osid, version, devid, ua, traceid}, "param":{...}}. Putting null
     * with org.json removes the key, so a null config value leaves that field out of base rather
     * than sending null.
     */
    private JSONObject buildRequestBody(ConfigOptions options, JSONObject param) {
        JSONObject requestBody = new JSONObject();
        try {
            JSONObject base = new JSONObject();
            base.put("appid", options.getAppId());
            base.put("osid", options.getOsId());
            base.put("version", options.getVersionName());
            base.put("devid", options.getDevId());
            base.put("ua", options.getUa());
            base.put("traceid", options.getTraceId());
            // If a put throws, the catch below logs it and the partly built object is still
            // returned and sent.
            requestBody.putOpt("base", base);
            // A null param, as from getPublicKey, becomes an empty object so the body always
            // carries a "param" key.
            if (null == param) {
                param = new JSONObject();
            }
            requestBody.putOpt("param", param);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
        return requestBody;
    }

    /**
     * Runs synchronously on a pool thread: it opens a POST, writes the possibly encrypted body,
     * reads the whole reply into memory and reports to the callback. With a null callback the
     * request is still sent, and the result is only logged.
     */
    private void request(String requestPath, JSONObject requestBody, RequestCallback callback) {
        AccountLog.d(TAG, "********************REQUEST START********************");

        String address = mConfigOptions.getUrl() + requestPath;
        AccountLog.d(TAG, "request address: " + address);
        AccountLog.d(TAG, "request body: " + JSONUtil.formatJson(requestBody.toString()));

        // These stay at -1, null and null if the request fails before a status arrives. In that
        // case onFailure receives code -1 and the exception.
        int responseCode = -1;
        String responseMsg = null;
        Throwable throwable = null;

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setRequestMethod("POST");
            // One value in milliseconds serves as both the connect timeout and the per-read
            // timeout.
            conn.setConnectTimeout(mConfigOptions.getTimeOutMs());
            conn.setReadTimeout(mConfigOptions.getTimeOutMs());
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept", "application/json");
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] body = requestBody.toString().getBytes();
            AccountLog.d(TAG, "request header:");
            // Encryption happens before the headers are computed because getHeaderMap receives
            // these final bytes, so the signature covers exactly what is written to the wire.
            if (mConfigOptions.isEncrypt()) {
                body = AesUtil.encrypt(body, mConfigOptions.getEncryptKeySecret(), mConfigOptions.getEncryptKeySecret());
                // This version header is added only on encrypted requests; plain requests carry no
                // X-Ca-Version.
                conn.setRequestProperty("X-Ca-Version", "1.0");
                AccountLog.d(TAG, "X-Ca-Version = 1.0");
            }
            // Headers are recomputed for every request from the key id, secret, path and body,
            // then both logged and applied.
            Map<String, String> headerMap = AccountUtil.getHeaderMap(mConfigOptions.getAccessKeyId(), mConfigOptions.getAccessKeySecret(), requestPath, body);
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                AccountLog.d(TAG, entry.getKey() + " = " + entry.getValue());
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.connect();
            // The body is written only after all request properties are set; HttpURLConnection
            // does not accept new request properties once it has connected.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(body);
            out.flush();
            out.close();
            // Blocks until the status line arrives or the read timeout expires, in which case the
            // exception goes to the catch below.
            responseCode = conn.getResponseCode();
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Only exactly 200 counts as success, so a 201 or 204 is read from the error stream
            // and reported through onFailure. getErrorStream can return null when there is no
            // error body, and the resulting NullPointerException is routed to the catch with the
            // real status code.
            InputStream is = responseCode != HttpURLConnection.HTTP_OK ? conn.getErrorStream() : conn.getInputStream();
            int length;
            // Copies the stream in 4096-byte chunks until read returns -1, so the full response is
            // held in memory before parsing.
            while ((length = is.read(buffer)) != -1) {
                byteOut.write(buffer, 0, length);
            }
            byteOut.flush();
            buffer = byteOut.toByteArray();
            if (null != buffer) {
                responseMsg = new String(buffer);
            }
            if (null != callback) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Response response = null;
                    try {
                        // Only successful replies are decrypted; error bodies in the else branch
                        // are passed on as raw text.
                        if (mConfigOptions.isEncrypt() && null != buffer) {
                            buffer = AesUtil.decrypt(buffer, mConfigOptions.getEncryptKeySecret(), mConfigOptions.getEncryptKeySecret());
                            responseMsg = new String(buffer);
                        }
                        // Builds the Response from "code" and "desc", plus "data" turned back into
                        // a string whether it is an object or an array. For example,
                        // {"code":"0","desc":"ok","data":[1,2]} gives Response("0","ok","[1,2]").
                        // A missing data gives null, and a missing code or desc gives "".
                        if (null != responseMsg) {
                            JSONObject json = new JSONObject(responseMsg);
                            Object data = json.optJSONObject("data");
                            if (null == data) {
                                data = json.optJSONArray("data");
                            }
                            String dataStr = null;
                            if (null != data) {
                                dataStr = data.toString();
                            }
                            response = new Response(json.optString("code"), json.optString("desc"), dataStr);
                        }
                    } catch (Exception e) {
                        AccountLog.printStackTrace(e);
                    } finally {
                        try {
                            AccountLog.d(TAG, "onSuccess, " + response);
                            callback.onSuccess(response);
                        } catch (Exception e) {
                            AccountLog.printStackTrace(e);
                        }
                    }
                } else {
                    // The error path passes the raw body text and a null throwable; the message is
                    // never decrypted here.
                    if (null != buffer) {
                        responseMsg = new String(buffer);
                    }
                    AccountLog.d(TAG, "onFailure, code = " + responseCode + ", responseMsg = " + responseMsg + ", throwable = " + throwable);
                    try {
                        callback.onFailure(responseCode, responseMsg, throwable);
                    } catch (Exception e) {
                        AccountLog.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
            throwable = e;
            AccountLog.printStackTrace(throwable);
            if (null != callback) {
                // If the 200 status was already read before the failure, for example while reading
                // the body, the request is reported as onSuccess with a null Response. Otherwise
                // onFailure gets the status, or -1 if none arrived, and the exception.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Response response = null;
                    try {
                        mConfigOptions.isEncrypt();
                    } catch (Exception exceptionEx) {
                        AccountLog.printStackTrace(exceptionEx);
                    } finally {
                        try {
                            AccountLog.d(TAG, "onSuccess, " + response);
                            callback.onSuccess(response);
                        } catch (Exception exceptionEx) {
                            AccountLog.printStackTrace(exceptionEx);
                        }
                    }
                } else {
                    AccountLog.d(TAG, "onFailure, code = " + responseCode + ", responseMsg = " + responseMsg + ", throwable = " + throwable);
                    try {
                        callback.onFailure(responseCode, responseMsg, throwable);
                    } catch (Exception exceptionEx) {
                        AccountLog.printStackTrace(exceptionEx);
                    }
                }
            }
        } finally {
            // Disconnect runs whichever path was taken, and a failure to disconnect is only
            // logged.
            try {
                if (null != conn) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                AccountLog.printStackTrace(e);
            }
        }

        AccountLog.d(TAG, "********************REQUEST END********************");
    }

    /**
     * 注册模块
     */

    public void sendMsgCodeForRegister(String phone, int expire, RequestCallback callback) {
        // Passes a null country code, which org.json drops, so the request carries no "ccode" key
        // at all.
        sendMsgCodeForRegister(null, phone, expire, callback);
    }

    /**
     * expire is sent unchanged with no range check. A null countryPhoneCode is omitted, but an
     * empty string is sent as "ccode":"". Compare sendMsgCodeForFindPwd, which omits both.
     */
    public void sendMsgCodeForRegister(String countryPhoneCode, String phone, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("expire", expire);
            param.put("ccode", countryPhoneCode);
            getInstance().doRequest("/register/phone/sendMsgCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * All three values are required, and only the first empty one in phone, mCode, msgId order is
     * logged. On the wire the code travels under "mcode" and the id under "msgid".
     */
    public void checkCodeForRegister(String phone, String mCode, String msgId, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            if (TextUtils.isEmpty(mCode)) {
                AccountLog.d(TAG, "mCode is empty.");
                return;
            }
            if (TextUtils.isEmpty(msgId)) {
                AccountLog.d(TAG, "msgId is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("mcode", mCode);
            param.put("msgid", msgId);
            getInstance().doRequest("/register/phone/checkCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * The plain password never enters the request. It is encrypted with the caller-supplied public
     * key, and only the result is sent under "password".
     */
    public void submitForRegister(String phone, String rCode, String publicKey, String password, RequestCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            AccountLog.d(TAG, "phone is empty.");
            return;
        }
        if (TextUtils.isEmpty(rCode)) {
            AccountLog.d(TAG, "rCode is empty.");
            return;
        }
        if (TextUtils.isEmpty(publicKey)) {
            AccountLog.d(TAG, "publicKey is empty.");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            AccountLog.d(TAG, "password is empty.");
            return;
        }

        // Encryption sits in its own try so that a failure, or an empty result just below, returns
        // before any request is queued and without a callback.
        String encryptPwd;
        try {
            encryptPwd = AccountUtil.encryptByPublicKey(password.getBytes(), publicKey);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
            return;
        }

        if (TextUtils.isEmpty(encryptPwd)) {
            AccountLog.d(TAG, "encryptPwd is empty.");
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("password", encryptPwd);
            param.put("rcode", rCode);
            getInstance().doRequest("/register/phone/submit", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Delegates with a null country code, so "ccode" is left out of the request.
     */
    public void checkLoginIDForRegister(String loginId, String loginIdType, RequestCallback callback) {
        checkLoginIDForRegister(loginId, null, loginIdType, callback);
    }

    /**
     * The login id type travels as the string "lgtype", whereas loginByPwd sends its type as an
     * integer under "type".
     */
    public void checkLoginIDForRegister(String loginId, String countryPhoneCpde, String loginIdType, RequestCallback callback) {
        if (TextUtils.isEmpty(loginId)) {
            AccountLog.d(TAG, "loginId is empty.");
            return;
        }
        if (TextUtils.isEmpty(loginIdType)) {
            AccountLog.d(TAG, "loginType is empty.");
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("loginid", loginId);
            param.put("lgtype", loginIdType);
            param.put("ccode", countryPhoneCpde);
            getInstance().doRequest("/register/query/checkLoginID", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * 登出模块
     */

    public void exitForLogout(String session, String userId, RequestCallback callback) {
        // session is checked before userId; both must be non-empty or nothing is sent.
        if (TextUtils.isEmpty(session)) {
            AccountLog.d(TAG, "session is empty.");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            AccountLog.d(TAG, "userId is empty.");
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("userid", userId);
            getInstance().doRequest("/logout/exit", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * 设备模块
     */

    public void checkSession(String userId, String session, int expire, RequestCallback callback) {
        // expire is sent as given, including 0, with no range check.
        if (TextUtils.isEmpty(session)) {
            AccountLog.d(TAG, "session is empty.");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            AccountLog.d(TAG, "userId is empty.");
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("userid", userId);
            param.put("expire", expire);
            getInstance().doRequest("/session/check", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Sends only session and userid; the device list itself comes back in the Response data
     * string.
     */
    public void queryDevList(String userId, String session, RequestCallback callback) {
        if (TextUtils.isEmpty(session)) {
            AccountLog.d(TAG, "session is empty.");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            AccountLog.d(TAG, "userId is empty.");
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("userid", userId);
            getInstance().doRequest("/session/query/devList", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * The device id goes out under the key "deviceid"; the log text for an empty one says
     * deviceId.
     */
    public void offline(String session, String devId, RequestCallback callback) {
        if (TextUtils.isEmpty(session)) {
            AccountLog.d(TAG, "session is empty.");
            return;
        }
        if (TextUtils.isEmpty(devId)) {
            AccountLog.d(TAG, "deviceId is empty.");
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("deviceid", devId);
            getInstance().doRequest("/session/offline", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Takes a userid rather than a device id, unlike offline. The path string is sent and signed
     * exactly as written.
     */
    public void offlineOtherDevice(String session, String userId, RequestCallback callback) {
        if (TextUtils.isEmpty(session)) {
            AccountLog.d(TAG, "session is empty.");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            AccountLog.d(TAG, "userId is empty.");
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("userid", userId);
            getInstance().doRequest("/session/Offline/otherDevice", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * 登录模块
     */

    public void sendMsgCodeForLogin(String phone, int expire, RequestCallback callback) {
        // Delegates with a null country code, so no "ccode" key is sent.
        sendMsgCodeForLogin(null, phone, expire, callback);
    }

    /**
     * Same packing as the registration variant but on the login path. An empty countryPhoneCode is
     * still sent as "".
     */
    public void sendMsgCodeForLogin(String countryPhoneCode, String phone, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("expire", expire);
            param.put("ccode", countryPhoneCode);
            getInstance().doRequest("/login/phone/sendMsgCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    public void checkCodeForLogin(String phone, String mCode, String msgId, RequestCallback callback) {
        // Supplies expire 0, which is sent as the value 0 rather than left out.
        checkCodeForLogin(phone, mCode, msgId, 0, callback);
    }

    /**
     * Adds "expire" on top of the fields the registration check sends; the three string values are
     * required in phone, mCode, msgId order.
     */
    public void checkCodeForLogin(String phone, String mCode, String msgId, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            if (TextUtils.isEmpty(mCode)) {
                AccountLog.d(TAG, "mCode is empty.");
                return;
            }
            if (TextUtils.isEmpty(msgId)) {
                AccountLog.d(TAG, "msgId is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("mcode", mCode);
            param.put("msgid", msgId);
            param.put("expire", expire);
            getInstance().doRequest("/login/phone/checkCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Sends no parameters; buildRequestBody turns the null into an empty "param" object.
     */
    public void getPublicKey(RequestCallback callback) {
        try {
            getInstance().doRequest("/login/account/getPuKey", null, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Central password login that the other loginByPwd overloads funnel into. The password is
     * encrypted inline, so an encryption exception falls into the outer catch, is logged, and no
     * callback fires. countryPhoneCode is optional, and a null one is omitted.
     */
    public void loginByPwd(String loginId, String countryPhoneCode, String password, String publicKey, String rCode, int loginIdType, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(loginId)) {
                AccountLog.d(TAG, "loginId is empty.");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                AccountLog.d(TAG, "password is empty.");
                return;
            }
            if (TextUtils.isEmpty(publicKey)) {
                AccountLog.d(TAG, "publicKey is empty.");
                return;
            }
            if (TextUtils.isEmpty(rCode)) {
                AccountLog.d(TAG, "rCode is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("loginid", loginId);
            param.put("password", AccountUtil.encryptByPublicKey(password.getBytes(), publicKey));
            param.put("rcode", rCode);
            param.put("type", loginIdType);
            param.put("expire", expire);
            param.put("ccode", countryPhoneCode);
            getInstance().doRequest("/login/account/byPwd", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Chains through the seven-argument overload with expire 0, which then passes a null country
     * code here.
     */
    public void loginByPwd(String loginId, String password, String publicKey, String rCode, int loginIdType, RequestCallback callback) {
        loginByPwd(loginId, password, publicKey, rCode, loginIdType, 0, callback);
    }

    /**
     * Adds a null country code, so "ccode" is omitted from the request.
     */
    public void loginByPwd(String loginId, String password, String publicKey, String rCode, int loginIdType, int expire, RequestCallback callback) {
        loginByPwd(loginId, null, password, publicKey, rCode, loginIdType, expire, callback);
    }

    /**
     * Keeps the country code and supplies expire 0.
     */
    public void loginByPwd(String loginId, String countryPhoneCode, String password, String publicKey, String rCode, int loginIdType, RequestCallback callback) {
        loginByPwd(loginId, countryPhoneCode, password, publicKey, rCode, loginIdType, 0, callback);
    }

    /**
     * Supplies expire 0.
     */
    public void freeLogin(String token, int type, String authCode, RequestCallback callback) {
        freeLogin(token, type, authCode, 0, callback);
    }

    /**
     * Only token is required. A null authCode is dropped from the JSON, while the type and expire
     * integers are always sent.
     */
    public void freeLogin(String token, int type, String authCode, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(token)) {
                AccountLog.d(TAG, "loginId is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("token", token);
            param.put("authcode", authCode);
            param.put("type", type);
            param.put("expire", expire);
            getInstance().doRequest("/login/operator/freeLogin", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Supplies expire 0.
     */
    public void thirdAccountLogin(JSONObject tCode, String type, RequestCallback callback) {
        thirdAccountLogin(tCode, type, 0, callback);
    }

    /**
     * tCode is nested as a JSON object under "tcode", not as a string, so the server receives its
     * fields structurally.
     */
    public void thirdAccountLogin(JSONObject tCode, String type, int expire, RequestCallback callback) {
        try {
            if (null == tCode) {
                AccountLog.d(TAG, "tCode is null.");
                return;
            }
            if (TextUtils.isEmpty(type)) {
                AccountLog.d(TAG, "type is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("tcode", tCode);
            param.put("type", type);
            param.put("expire", expire);
            getInstance().doRequest("/login/thirdAccount", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Supplies expire 0.
     */
    public void simpleAuthLogin(String devId, String session, RequestCallback callback) {
        simpleAuthLogin(devId, session, 0, callback);
    }

    /**
     * The device id is checked before the session, and it is sent under "deviceid" next to
     * "session".
     */
    public void simpleAuthLogin(String devId, String session, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(devId)) {
                AccountLog.d(TAG, "deviceId is null.");
                return;
            }
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("deviceid", devId);
            param.put("expire", expire);
            getInstance().doRequest("/login/auth/simple", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Supplies expire 0.
     */
    public void getQrCode(int size, RequestCallback callback) {
        getQrCode(size, 0, callback);
    }

    /**
     * Neither size nor expire is checked, so any integer, including 0 or a negative one, is sent
     * as given.
     */
    public void getQrCode(int size, int expire, RequestCallback callback) {
        try {
            JSONObject param = new JSONObject();
            param.put("size", size);
            param.put("expire", expire);
            getInstance().doRequest("/login/qrcode/getCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Both token and session must be non-empty; type is sent as an integer without checks.
     */
    public void qrCodeReportForLogin(String token, String session, int type,
                                     RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(token)) {
                AccountLog.d(TAG, "token is null.");
                return;
            }
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("token", token);
            param.put("type", type);
            getInstance().doRequest("/login/qrcode/report", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Supplies expire 0.
     */
    public void qrCodeCheckLogin(String token, RequestCallback callback) {
        qrCodeCheckLogin(token, 0, callback);
    }

    /**
     * Only the token is required; expire is sent alongside it as given.
     */
    public void qrCodeCheckLogin(String token, int expire, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(token)) {
                AccountLog.d(TAG, "token is null.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("expire", expire);
            param.put("token", token);
            getInstance().doRequest("/login/qrcode/checkLogin", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * 账号信息修改模块
     */

    public void sendMsgCodeForUpdatePhone(String phone, int expire, String session,
                                          RequestCallback callback) {
        // Delegates with a null country code, so "ccode" is omitted.
        sendMsgCodeForUpdatePhone(null, phone, expire, session, callback);
    }

    /**
     * Unlike the registration variant, a non-empty session is required as well, and it is sent
     * with the phone.
     */
    public void sendMsgCodeForUpdatePhone(String countryPhoneCode, String phone, int expire, String session,
                                          RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("expire", expire);
            param.put("session", session);
            param.put("ccode", countryPhoneCode);
            getInstance().doRequest("/userinfo/update/phone/sendMsgCode", param,
                    callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Requires four values, checked in phone, mCode, msgId, session order; only the first empty
     * one is logged.
     */
    public void checkCodeForUpdatePhone(String phone, String mCode, String msgId,
                                        String session, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            if (TextUtils.isEmpty(mCode)) {
                AccountLog.d(TAG, "mCode is empty.");
                return;
            }
            if (TextUtils.isEmpty(msgId)) {
                AccountLog.d(TAG, "msgId is empty.");
                return;
            }
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("mcode", mCode);
            param.put("session", session);
            param.put("msgid", msgId);
            getInstance().doRequest("/userinfo/update/phone/checkCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Passes null extras, which org.json drops, so no "extras" key is sent.
     */
    public void updateUserInfo(String session, JSONObject userInfo, RequestCallback callback) {
        updateUserInfo(session, userInfo, null, callback);
    }

    /**
     * Only nickname, sign, sex, address and headpic are copied out of userInfo, and any other keys
     * are ignored. A missing key yields null and is left out, while present values are sent as
     * strings, so a sex of 1 becomes "1".
     */
    public void updateUserInfo(String session, JSONObject userInfo,
                               JSONObject extras, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("session", session);
            if (null != userInfo) {
                param.put("nickname", userInfo.optString("nickname", null));
                param.put("sign", userInfo.optString("sign", null));
                param.put("sex", userInfo.optString("sex", null));
                param.put("address", userInfo.optString("address", null));
                param.put("headpic", userInfo.optString("headpic", null));
            }
            param.put("extras", extras);
            getInstance().doRequest("/userinfo/update/baseInfo", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Passes a null old password, so "opwd" is left out of the request.
     */
    public void updatePwd(String session, String nowPwd, String publicKey, String rCode,
                          RequestCallback callback) {
        updatePwd(session, null, nowPwd, publicKey, rCode, callback);
    }

    /**
     * Validates session, publicKey, rCode and newPwd in that order. The new password is encrypted
     * before the old one, and an encryption failure or empty result stops the call without a
     * callback.
     */
    public void updatePwd(String session, String oldPwd, String newPwd, String publicKey,
                          String rCode, RequestCallback callback) {
        if (TextUtils.isEmpty(session)) {
            AccountLog.d(TAG, "session is empty.");
            return;
        }
        if (TextUtils.isEmpty(publicKey)) {
            AccountLog.d(TAG, "publicKey is empty.");
            return;
        }
        if (TextUtils.isEmpty(rCode)) {
            AccountLog.d(TAG, "rCode is empty.");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            AccountLog.d(TAG, "newPwd is empty.");
            return;
        }

        String encryptNewPwd;
        try {
            encryptNewPwd = AccountUtil.encryptByPublicKey(newPwd.getBytes(), publicKey);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
            return;
        }

        if (TextUtils.isEmpty(encryptNewPwd)) {
            AccountLog.d(TAG, "encryptNewPwd is empty.");
            return;
        }

        String encryptOldPwd = null;

        // The old password is optional. When empty it is skipped entirely and encryptOldPwd stays
        // null, which removes "opwd" from the JSON.
        if (!TextUtils.isEmpty(oldPwd)) {
            try {
                encryptOldPwd = AccountUtil.encryptByPublicKey(oldPwd.getBytes(), publicKey);
            } catch (Exception e) {
                AccountLog.printStackTrace(e);
                return;
            }

            if (TextUtils.isEmpty(encryptOldPwd)) {
                AccountLog.d(TAG, "encryptOriginPwd is empty.");
                return;
            }
        }


        try {
            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("opwd", encryptOldPwd);
            param.put("npwd", encryptNewPwd);
            param.put("rcode", rCode);
            getInstance().doRequest("/userinfo/update/pwd", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * The head value is sent unchanged under "head"; any encoding of the image is up to the
     * caller.
     */
    public void updateHeadPic(String session, String head, String headType,
                              RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            if (TextUtils.isEmpty(head)) {
                AccountLog.d(TAG, "head is empty.");
                return;
            }
            if (TextUtils.isEmpty(headType)) {
                AccountLog.d(TAG, "type is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("head", head);
            param.put("type", headType);
            getInstance().doRequest("/userinfo/update/headPic", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Session, tCode and type are all required, and tCode is nested as a JSON object under
     * "tcode".
     */
    public void bindThirdAccount(String session, JSONObject tCode, String type,
                                 RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            if (null == tCode) {
                AccountLog.d(TAG, "tCode is null.");
                return;
            }
            if (TextUtils.isEmpty(type)) {
                AccountLog.d(TAG, "type is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("tcode", tCode);
            param.put("type", type);
            getInstance().doRequest("/userinfo/thirdAccount/bind", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Only session and type are sent; no third-party credential is needed.
     */
    public void unBindThirdAccount(String session, String type, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            if (TextUtils.isEmpty(type)) {
                AccountLog.d(TAG, "type is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("type", type);
            getInstance().doRequest("/userinfo/thirdAccount/unbind", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Sends only the session; the profile comes back as the Response data string.
     */
    public void queryUserBaseInfo(String session, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            getInstance().doRequest("/userinfo/query/baseInfo", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * 密码找回模块
     */

    public void sendMsgCodeForFindPwd(String phone, int expire, RequestCallback callback) {
        // Delegates with a null country code, which the check below leaves out.
        sendMsgCodeForFindPwd(null, phone, expire, callback);
    }

    /**
     * Unlike the other sendMsgCode methods, "ccode" is added only when non-empty, so an empty
     * string is omitted here instead of being sent as "".
     */
    public void sendMsgCodeForFindPwd(String countryPhoneCode, String phone, int expire,
                                      RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("expire", expire);
            if (!TextUtils.isEmpty(countryPhoneCode)) {
                param.put("ccode", countryPhoneCode);
            }
            getInstance().doRequest("/userinfo/findPwd/sendMsgCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Same three required values and field names as the other code checks, sent to the password
     * recovery path.
     */
    public void checkCodeForFindPwd(String phone, String mCode, String msgId,
                                    RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(phone)) {
                AccountLog.d(TAG, "phone is empty.");
                return;
            }
            if (TextUtils.isEmpty(mCode)) {
                AccountLog.d(TAG, "mCode is empty.");
                return;
            }
            if (TextUtils.isEmpty(msgId)) {
                AccountLog.d(TAG, "msgId is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("phone", phone);
            param.put("mcode", mCode);
            param.put("msgid", msgId);
            getInstance().doRequest("/userinfo/findPwd/checkCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Recovery is keyed by userId rather than phone. The new password is encrypted with publicKey
     * in an inner try, so a failure returns before any request is made.
     */
    public void submitForFindPwd(String userId, String rCode, String password,
                                 String publicKey, RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(userId)) {
                AccountLog.d(TAG, "userId is empty.");
                return;
            }
            if (TextUtils.isEmpty(rCode)) {
                AccountLog.d(TAG, "rCode is empty.");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                AccountLog.d(TAG, "password is empty.");
                return;
            }
            if (TextUtils.isEmpty(publicKey)) {
                AccountLog.d(TAG, "publicKey is empty.");
                return;
            }
            String encryptNewPwd;
            try {
                encryptNewPwd = AccountUtil.encryptByPublicKey(password.getBytes(), publicKey);
            } catch (Exception e) {
                AccountLog.printStackTrace(e);
                return;
            }

            if (TextUtils.isEmpty(encryptNewPwd)) {
                AccountLog.d(TAG, "encryptNewPwd is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("userid", userId);
            param.put("rcode", rCode);
            param.put("password", encryptNewPwd);
            getInstance().doRequest("/userinfo/findPwd/submitPwd", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * 实人认证模块
     */

    public void sendMsgCodeForIdentification(String session, int expire, RequestCallback callback) {
        // No phone is passed; the request carries only the session and expire.
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("expire", expire);
            getInstance().doRequest("/userinfo/phone/sendMsgCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }

    /**
     * Checks the code against the session rather than a phone number. All three values must be
     * non-empty.
     */
    public void checkCodeForIdentification(String session, String mCode, String msgId,
                                           RequestCallback callback) {
        try {
            if (TextUtils.isEmpty(session)) {
                AccountLog.d(TAG, "session is empty.");
                return;
            }
            if (TextUtils.isEmpty(mCode)) {
                AccountLog.d(TAG, "mCode is empty.");
                return;
            }
            if (TextUtils.isEmpty(msgId)) {
                AccountLog.d(TAG, "msgId is empty.");
                return;
            }

            JSONObject param = new JSONObject();
            param.put("session", session);
            param.put("mcode", mCode);
            param.put("msgid", msgId);
            getInstance().doRequest("/userinfo/phone/checkCode", param, callback);
        } catch (Exception e) {
            AccountLog.printStackTrace(e);
        }
    }
}
