/*
 * Builds the parts of a signed business-service request: a Base64 MD5 of the JSON body, an
 * Authorization header signed over a fixed newline-separated string, and a base bean of app and
 * device fields. A caller computes getContentMD5 first and passes its result, together with the
 * content type, date and nonce, into getAuthorization.
 */
package com.iflytek.zhiying.utils;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.RequestBodyBean;
import com.iflytek.zhiying.config.BaseConstans;

import java.security.MessageDigest;

/**
 * 业务请求工具类
 */
public class BusinessRequestUtils {

    private static final String TAG = BusinessRequestUtils.class.getSimpleName();

    public BusinessRequestUtils() {

    }

    /**
     * 获取请求体的MD5（Base64编码）
     */
    public static String getContentMD5(String jsonBody) {

        // Stays empty if hashing or encoding fails. That includes a null body, because its
        // getBytes call throws inside the try.
        String contentMD5 = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] md5Bytes = digest.digest(jsonBody.getBytes("UTF-8"));

            contentMD5 = Base64Utils.encode(md5Bytes);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentMD5;
    }

    /**
     * 获取Authorization
     *
     * @param requestURL  请求路径
     * @param contentMD5  请求体MD5
     * @param ContentType 内容类型
     * @param date        时间
     * @param nonce       随机数
     * @return 字头拼接
     */
    public static String getAuthorization(String requestURL, String contentMD5, String ContentType,
                                          String date, String nonce) {
        String sign = "";
        String Authorization = "";
        // Seven fields in fixed order, each followed by a newline: the literal POST, the URL, an
        // empty line, the MD5, the content type, the date and the nonce, then one more empty line.
        // The signature covers this exact text, so any reordering changes it.
        String headerString = "POST" + "\n" +
                requestURL + "\n" +
                "\n" +
                contentMD5 + "\n" +
                ContentType + "\n" +
                date + "\n" +
                nonce + "\n" +
                "\n";

        try {
            sign = SignUtils.getMacSign(BaseConstans.ACCESS_KEY_SERVICE_BUSINESS, headerString);

            LogUtils.d(TAG, "getAuthorization", "headerString = " + headerString + "\n签名 = " + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built even when signing failed, in which case the part after the colon is empty. The
        // result has the form magic name, space, key id, colon, signature.
        Authorization = BaseConstans.MAGICNAME_BUSINESS + " " + BaseConstans.ACCESS_KEY_ID_BUSINESS + ":" + sign;
        return Authorization;
    }

    public static RequestBodyBean.BaseBean getBaseBean() {
        RequestBodyBean.BaseBean baseBean = new RequestBodyBean.BaseBean();
        baseBean.setAppid(BaseConstans.APP_ID);
        baseBean.setAppVersion(AppUtils.getVerName(MyApplication.getInstance()));
        // The Android ID fills both the device id and the serial number fields, and the model id
        // is sent as an empty string.
        baseBean.setDeviceid(DeviceUtils.getAndroidId(MyApplication.getInstance()));
        baseBean.setOsid("Android");
        baseBean.setModelid("");
        baseBean.setProductid(BaseConstans.PRODUCT_ID);
        baseBean.setRomVersion(BaseConstans.ROMVERSION);
        baseBean.setSn(DeviceUtils.getAndroidId(MyApplication.getInstance()));
        baseBean.setUserid(MyApplication.mPreferenceProvider.getUesrId());
        return baseBean;
    }


}
