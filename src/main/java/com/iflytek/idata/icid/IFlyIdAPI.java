/*
 * Works out and stores a set of device identifiers (an Android ID, an OAID and an ICID) for a
 * singleton client. initWithConfigOptions first loads cached values from preferences and a card
 * file. It then starts a background thread that refreshes the missing Android ID and OAID and ends
 * in loadIcid in every case. loadIcid either requests an ICID from the server through loadICID or
 * generates one locally. Each retry is limited by millisecond timestamps kept in the
 * "com.iflytek.unique.id" preferences and checked by canRead. The shared fields can change on that
 * thread after initWithConfigOptions returns, so the getters may return empty values at first.
 */
package com.iflytek.idata.icid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iflytek.idata.IFlyCollector;
import com.iflytek.idata.config.CollectorConfig;
import com.iflytek.idata.config.ServerConfig;
import com.shu.priory.open.oaid.DeviceIDhelper;
import com.shu.priory.open.oaid.DeviceIdListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

public class IFlyIdAPI {

    private static final String TAG = "Collector";

    /**
     * The single instance, created lazily by getInstance.
     */
    private static IFlyIdAPI mIFlyAPI = null;
    private Context mContext;
    private ConfigOptions mConfigOptions;
    /**
     * Cleared only by assignment; the card file copy is preferred over the preferences copy when
     * loading.
     */
    private String mIcid;
    private String mOaid;
    private String mAndroidId;
    /**
     * Set when a new Android ID or OAID is obtained on this run, so loadIcid fetches the ICID
     * again even when one is already held.
     */
    private boolean mChanged = false;
    private IFlyIdAPI() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls end up sharing one
     * instance.
     */
    public static IFlyIdAPI getInstance() {
        if (mIFlyAPI == null) {
            synchronized (IFlyIdAPI.class) {
                if (mIFlyAPI == null) {
                    mIFlyAPI = new IFlyIdAPI();
                }
            }
        }
        return mIFlyAPI;
    }

    /**
     * Must be called before loadICID, checkPermission or the loaders, since they dereference
     * mContext and mConfigOptions; a null argument throws NullPointerException before any state is
     * set.
     */
    public void initWithConfigOptions(
            Context context,
            ConfigOptions configOptions) {
        Logger.d(TAG,"****** Thanks for using iflytek ICID SDK, if you have any questions, please contact support@icid-sdk.example. ******");
        Objects.requireNonNull(context, "context can not be null");
        Objects.requireNonNull(configOptions, "configOptions can not be null");

        // The application context is kept instead of the caller's, so the client does not keep an
        // Activity alive.
        mContext = context.getApplicationContext();
        mConfigOptions = configOptions;

        //从保存文件中先取得所有ID
        mAndroidId = IFlyIdUtil.getPreferencesString(mContext, "com.iflytek.unique.id","pref.androidid.key","");
        mOaid = IFlyIdUtil.getPreferencesString(mContext, "com.iflytek.unique.id","pref.oaid.key","");
        // The card file is read first; preferences are the fallback only when it yields an empty
        // string.
        mIcid = IFlyIdUtil.getSDCardString(".2B5A88FBE00E5E46");
        if (TextUtils.isEmpty(mIcid)) {
            mIcid = IFlyIdUtil.getPreferencesString(mContext, "com.iflytek.unique.id","pref.icid.key","");
        }
        //开启子线程，执行耗时操作
        new Thread(){
            // Runs the refresh steps in order: Android ID, then OAID, then ICID, so the ICID
            // decision sees whatever IDs were obtained.
            public void run() {
                super.run();
                // Tries again only when no Android ID is cached and the last attempt is older than
                // the read interval.
                if(TextUtils.isEmpty(mAndroidId) && canRead("pref.android.androidid.timestamp")) {
                    //android_id为空、且间隔大于设定值，就尝试从设备中重新获取
                    IFlyIdUtil.putPreferencesString(mContext, "com.iflytek.unique.id", "pref.android.androidid.timestamp", "" + System.currentTimeMillis());
                    mAndroidId = loadAndroidID();
                    if(!TextUtils.isEmpty(mAndroidId)) {
                        //获取到了mAndroidId，覆盖原数据并使连续两次、前一次无icid的情况下可再取icid
                        IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.androidid.key",mAndroidId);
                        mChanged = true;
                    }
                }

                // OAID lookup is asynchronous; both listener methods go on to loadIcid, so the
                // ICID step runs whether or not an OAID arrives.
                if(TextUtils.isEmpty(mOaid) && canRead("pref.android.oaid.timestamp")) {
                    //oaid为空、且间隔大于设定值，就尝试从设备中重新获取
                    IFlyIdUtil.putPreferencesString(mContext, "com.iflytek.unique.id", "pref.android.oaid.timestamp", "" + System.currentTimeMillis());
                    loadOaid(new DeviceIdListener() {
                        @Override
                        public void OnIdsAvalid(String s) {
                            if(!TextUtils.isEmpty(s)){
                                //获取到了mOaid，覆盖原数据并使连续两次、前一次无icid的情况下可再取icid
                                mOaid = s;
                                IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.oaid.key",mOaid);
                                mChanged = true;
                                // The collector callback is optional and is told about the new
                                // OAID only when one is non-empty.
                                IFlyCollector.CollectCallback callback = IFlyCollector.getCollectCallback();
                                if(callback != null) {
                                    callback.onCollect("device_oaid", s);
                                }
                            }
                            loadIcid();
                        }
                        @Override
                        public void onError(String s) {
                            loadIcid();
                        }
                    });
                }else{
                    // With the OAID already cached or throttled, the ICID step runs straight away
                    // on this thread.
                    loadIcid();
                }

            }
        }.start();

    }
    /**
     * 单独处理获取并保存icid
     */
    private void loadIcid() {
        //0、若上次加载icid失败、且两次访问时间间隔合理，就尝试重新加载icid
        if(TextUtils.equals(IFlyIdUtil.getPreferencesString(mContext,"com.iflytek.unique.id","pref.loadicidfailed.key","0"),"1")
                && canRead("pref.android.icid.timestamp")) {
            //两次读取间隔大于 CollectorConfig.DATA_READ_INTERVAL
            IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.android.icid.timestamp",""+System.currentTimeMillis());
            // A server failure on an earlier run left the flag at "1", so the fetch is retried
            // even though an ICID may already exist.
            loadIcidAndSave();
        }else{
            // 1、如果没有icid,则尝试读取一次
            if(TextUtils.isEmpty(mIcid) && canRead("pref.android.icid.timestamp")) {
                // Each branch stamps the ICID timestamp before acting, so any ICID attempt, local
                // or remote, is limited to once per interval.
                IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.android.icid.timestamp",""+System.currentTimeMillis());
                //2、oaid和androidid都为空时，直接生成12位时间戳+6位随机数
                if(TextUtils.isEmpty(mOaid) && TextUtils.isEmpty(mAndroidId)) {
                    // With no OAID and no Android ID there is nothing to send, so the server is
                    // not asked.
                    generatingIcid();
                }else{
                    //尝试到服务器读取
                    loadIcidAndSave();
                }
            }else{
                //ID有变化时重新获取
                if(mChanged && canRead("pref.android.icid.timestamp")) {
                    // An ICID is already held, but a newly found Android ID or OAID makes it worth
                    // fetching again.
                    IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.android.icid.timestamp",""+System.currentTimeMillis());
                    loadIcidAndSave();
                }
            }
        }
    }
    /**
     * Returns true when more than CollectorConfig.DATA_READ_INTERVAL milliseconds have passed
     * since the stored timestamp. A key never written reads as "0", so the elapsed time is the
     * whole current epoch millis. A stored value that is not numeric makes Long.parseLong throw.
     */
    private Boolean canRead(String params) {
        String s = IFlyIdUtil.getPreferencesString(mContext, "com.iflytek.unique.id", params,"0");
        long lastTimeStamp = Long.parseLong(s);
        long currentTimeStamp = System.currentTimeMillis();

        return (currentTimeStamp - lastTimeStamp > CollectorConfig.DATA_READ_INTERVAL);
    }
    //从服务器取回 ICID
    private void loadIcidAndSave() {
        // Wraps loadICID with persistence: on success the ICID goes to both the card file and
        // preferences and the failure flag is cleared.
        loadICID(new DeviceIdListener() {
            @Override
            public void OnIdsAvalid(String s) {
                mIcid = s;
                IFlyIdUtil.putSDCardString(mContext,".2B5A88FBE00E5E46",mIcid);
                IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.icid.key",mIcid);
                IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.loadicidfailed.key","0");
            }
            @Override
            public void onError(String s) {
                // Falls back to a local ICID only when none is held and the ICID interval has
                // passed.
                if(TextUtils.isEmpty(mIcid) && canRead("pref.android.icid.timestamp")) {
                    //①如果暂时没有icid，且间隔合理，直接生成数据，②改为第二天再次请求icid
                    IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.android.icid.timestamp",""+System.currentTimeMillis());
                    generatingIcid();
                }
                // The failure flag is set on every error, so loadIcid retries the server on a
                // later run.
                IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.loadicidfailed.key","1");
            }
        });
    }
    /**
     * 取毫秒时间戳前12位数字 + 6位的随机数字
     */
    private void generatingIcid() {
        //本身有生成时间。
        String icid = String.valueOf(System.currentTimeMillis()).substring(0, 12)
                +(int) ((Math.random() * 9 + 1) * 100000);
        // The 13-digit millisecond clock is cut to 12 digits, and the random part lies in
        // 100000..999999. For example, 1234567890123 with a random value of 0.5 gives
        // "123456789012" + 550000, which makes an 18-digit ICID. Like a fetched ICID, it is
        // written to both the card file and preferences.
        mIcid = icid;
        IFlyIdUtil.putSDCardString(mContext,".2B5A88FBE00E5E46",icid);
        IFlyIdUtil.putPreferencesString(mContext,"com.iflytek.unique.id","pref.icid.key",mIcid);
    }

    /**
     * Always returns an empty string; the request body also sends an empty "imei".
     */
    public String getImei() {
        return  "";
    }

    /**
     * 检测权限
     */
    public boolean checkPermission(String per) {
        PackageManager pm = mContext.getPackageManager();
        // A null PackageManager counts as not granted; 0 is PackageManager.PERMISSION_GRANTED.
        return pm != null && pm.checkPermission(per, mContext.getPackageName()) == 0;
    }

    /**
     * The result arrives later through the listener, not as a return value.
     */
    public void loadOaid(DeviceIdListener listener) {
        DeviceIDhelper.getOaid(mContext.getApplicationContext(), listener);
    }

    /**
     * 获取AndroidId
     */
    public String loadAndroidID() {
        String androidID = null;
        // When an Android ID is already held this returns null without reading settings or
        // notifying the callback.
        if (TextUtils.isEmpty(mAndroidId)) {
            try {
                androidID = Settings.Secure.getString(
                        mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }catch (Exception e) {}

            // The callback receives the value even when it is null because the settings read
            // failed.
            IFlyCollector.CollectCallback callback = IFlyCollector.getCollectCallback();
            if(callback != null) {
                callback.onCollect("device_android_id", androidID);
            }
        }
        return androidID;
    }

    /**
     * 获取设备标识
     */
    @SuppressLint("HardwareIds")
    public String loadIMEI() {
        String deviceId = null;
        try {
            // Returns null when the version-specific phone-state permission is missing.
            if (!hasReadPhoneStatePermission(mContext)) {
                return deviceId;
            }
            TelephonyManager telephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyMgr == null) {
                return deviceId;
            }
            // Above API 28 the IMEI is read only with carrier privileges; otherwise a message is
            // logged and null is returned.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//android10
                //采集厂商私有权限
                if (telephonyMgr.hasCarrierPrivileges()) {
                    deviceId = telephonyMgr.getImei();
                } else {
                    Logger.i(TAG, "Can not get IMEI info.");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android8
                // API 26 to 28 use getImei; older versions fall back to getDeviceId.
                deviceId = telephonyMgr.getImei();
            }else{
                deviceId = telephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    public String getAndroidId() {
        return mAndroidId;
    }
    public String getOaid() {
        return mOaid;
    }
    /**
     * May still be empty or stale until the background thread started by initWithConfigOptions
     * finishes.
     */
    public String getICID() {
        return mIcid;
    }
    /**
     * 从服务端获取应用的ICID
     */
    public void loadICID(DeviceIdListener listener) {

        // mConfigOptions is set only by initWithConfigOptions.
        String appId = mConfigOptions.getAppId();
        // A random UUID with the dashes removed gives 32 hex characters, so each request carries a
        // different value.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        Logger.d(TAG, "******************** REQUEST ICID START ********************");

        // 1、生成请求地址
        String apiUrl = ServerConfig.getUrl("http://api.icid-service.example", "/v1/fetchICID");
        Logger.d(TAG, "request address: " + apiUrl);

        // 2、参数数据
        JSONObject jsonObj = new JSONObject();
        // A failure while building the body reports onError and returns before any network call.
        try {
            jsonObj.put("appid", appId);
            jsonObj.put("imei", "");
            jsonObj.put("oaid", mOaid);                    // oaid
            jsonObj.put("androidid", mAndroidId);         // androidid
            jsonObj.put("icid", mIcid);
            jsonObj.put("uuid", uuid);
        } catch (Exception e) {
            Logger.e(TAG, "request exception--" + e.getMessage());
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return;
        }
        Logger.d(TAG, "request body: " + jsonObj.toString());


        // 3、调用接口
        HttpURLConnection connection = null;
        // -1 stays in place if the request fails before a response code arrives, which sends the
        // finally block to the "http code" error path.
        int status = -1;
        byte[] readBytes = null;
        try {

            URL url = new URL(apiUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // The call blocks for up to 15 s to connect plus 15 s per read, so it has to run off
            // the main thread, as initWithConfigOptions does.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Accept", "application/json");

            // 加密请求体
            byte[] bytes = jsonObj.toString().getBytes();
            Logger.d(TAG, "request header:");

            // The body is encrypted before the headers are built, because getHeaderMap receives
            // the encrypted bytes, not the plain JSON.
            bytes = IFlyIdUtil.encrypt(bytes, "0000000000000000", "0000000000000000");
            connection.setRequestProperty("X-Ca-Version","1.0");
            for (Map.Entry<String, String> emap : IFlyIdUtil.getHeaderMap("<ACCESS_KEY_ID>","<ACCESS_KEY_SECRET>","/v1/fetchICID",bytes).entrySet()) {
                Logger.d(TAG, emap.getKey() + " = " + emap.getValue());
                //设置请求头属性
                connection.setRequestProperty(emap.getKey(), emap.getValue());
            }
            connection.connect(); // 此方法不要放在请求头参数之前执行


            /*
             * 向后台传送参数数据
             */
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(bytes);
            dos.flush();
            dos.close();

            /*
             * 接收请求内容数据
             */
            status = connection.getResponseCode();
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            byte[] buffer = new byte[4 * 1024];
            InputStream inputStream;
            // A non-200 status is read from the error stream so the connection is drained either
            // way.
            if (status != HttpURLConnection.HTTP_OK) {
                inputStream = connection.getErrorStream();
            } else {
                inputStream = connection.getInputStream();
            }
            int len;
            // Copies the response in 4 KB chunks until end of stream, since the body length is not
            // known in advance.
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOS.write(buffer, 0, len);
            }
            byteArrayOS.flush();
            readBytes = byteArrayOS.toByteArray();

        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            Logger.e(TAG, "request exception--" + e.getMessage());
        } finally {
            try {
                // The response is processed in finally, so the status and bytes gathered before
                // any exception still decide which listener method runs.
                String responseMsg = readBytes != null ? new String(readBytes) : null;
                /*
                 * 处理响应结果
                 */
                if (status == HttpURLConnection.HTTP_OK) {
                    try {
                        if (responseMsg != null) {
                            // Only a 200 response is decrypted; the decrypted text replaces the
                            // raw string before JSON parsing.
                            responseMsg = new String(IFlyIdUtil.decrypt(readBytes, "0000000000000000", "0000000000000000"));
                        }
                        Logger.d(TAG, "responseMsg = " + responseMsg);
                        if (responseMsg != null) {
                            JSONObject json = new JSONObject(responseMsg);
                            String icid = null;
                            String code = json.optString("code");
                            // "000000" is the only success code; the icid is stored in mIcid and
                            // passed to the listener, even when the field is empty.
                            if (TextUtils.equals("000000", code)) {
                                icid = json.optString("icid");
                                mIcid = icid;
                                if (listener != null) {
                                    listener.OnIdsAvalid(icid);
                                }
                            } else if (listener != null) {
                                listener.onError("code : " + code);
                            }
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                    }
                } else {
                    // Any non-200 status, including the -1 sentinel, is reported with the number
                    // in the message.
                    if (listener != null) {
                        listener.onError("http code : " + status);
                    }
                }
                // The connection is released on both the success and the error paths.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                Logger.e(TAG, "request exception--" + e.getMessage());
            }
        }

        Logger.d(TAG, "********************REQUEST ICID END********************");
    }



    /**
     * Check whether the permission needed to read the device id is granted.
     * a.READ_PRECISE_PHONE_STATE: required above Build.VERSION_CODES.P.
     * b.READ_PHONE_STATE: required up to Build.VERSION_CODES.P.
     * @return if return true, means device_id  can be get.
     */
    private boolean hasReadPhoneStatePermission(Context context) {
        // Above API 28 this checks READ_PRECISE_PHONE_STATE; up to API 28 it checks
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (!checkHasPermission(context, Manifest.permission.READ_PRECISE_PHONE_STATE)) {
                Logger.i(TAG, "Don't have permission android.permission.READ_PRECISE_PHONE_STATE,getDeviceID failed");
                return false;
            }
        } else {
            if (!checkHasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                Logger.i(TAG, "Don't have permission android.permission.READ_PHONE_STATE,getDeviceID failed");
                return false;
            }
        }
        return true;
    }

    /**
     * Calls ContextCompat.checkSelfPermission through reflection, so the AndroidX core library is
     * not a compile-time dependency.
     */
    @SuppressWarnings("TryWithIdenticalCatches")
    public boolean checkHasPermission(Context context, String permission) {
        Class<?> cls = null;
        try {
            cls = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception e) {
        }
        if (cls == null) {
            try {
                cls = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
            }
        }
        // Without ContextCompat on the classpath, the permission is treated as granted.
        if (cls == null) {
            return true;
        }
        try {
            int intValue = (Integer) cls.getMethod("checkSelfPermission", Context.class, String.class).invoke(null, context, permission);
            // A non-zero result means not granted; the log shows the manifest line to add.
            if (intValue != 0) {
                Logger.i(TAG, "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.i(TAG, e.toString());
            // A reflection failure is logged and also treated as granted.
            return true;
        }
    }
}
