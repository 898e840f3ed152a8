/*
 * Prepares three signed calls for the profile screen: user info, cloud space info and an app
 * version check. The first two share one recipe. The session and common base fields are serialized
 * with Gson, the JSON is hashed, and BusinessRequestUtils signs the path together with the hash, a
 * new nonce and a GMT date. The version check builds its own base fields and signing string and
 * signs with the service access key against a separate base URL. Each method returns an unexecuted
 * Retrofit call.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.VersionUpdateBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.MineModel;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class MineModelImpl implements MineModel {
    private static final String TAG = MineModelImpl.class.getSimpleName();

    /**
     * Sends only the session plus base fields; the path given to getAuthorization is the one
     * signed and is the same path logged below.
     */
    @Override
    public Call<ResponseBody> userInfo() {
        BusinessLoginBodyBean businessLoginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        businessLoginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        businessLoginBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(businessLoginBodyBean);
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        // Nonce and date are produced on every call and feed both the signature and the values
        // handed to the service manager, so they must come from the same call as the
        // authorization.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/user/userinfo/query", CONTENT_MD5, "application/json", date, nonce);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        // A service is obtained per request because getInstance receives this request's MD5, date,
        // nonce and authorization along with the base URL.
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "userInfo", "RequestBody = " + RequestBody);
        LogUtils.d(TAG, "userInfo", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization =" + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "userInfo", "url = " + "https://api.cloud-docs.example/v1/user/userinfo/query");
        return service.queryUserInfo(body);
    }

    /**
     * Same construction as userInfo; only the signed path and the service method differ.
     */
    @Override
    public Call<ResponseBody> cloudInfo() {
        BusinessLoginBodyBean businessLoginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        businessLoginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        businessLoginBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(businessLoginBodyBean);
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/space/info", CONTENT_MD5, "application/json", date, nonce);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "cloudInfo", "RequestBody = " + RequestBody);
        LogUtils.d(TAG, "cloudInfo", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "cloudInfo", "url = " + "https://api.cloud-docs.example/v1/cloudstorage/space/info");
        return service.cloudInfo(body);
    }

    /**
     * Unlike the other methods, this one fills the base fields itself instead of calling
     * BusinessRequestUtils.getBaseBean, and signs the request by hand.
     */
    @Override
    public Call<String> checkVersion(String pkgName, String appVersion) {
        VersionUpdateBodyBean versionUpdateBodyBean = new VersionUpdateBodyBean();
        VersionUpdateBodyBean.BaseBean baseBean = new VersionUpdateBodyBean.BaseBean();
        VersionUpdateBodyBean.ParamBean paramBean = new VersionUpdateBodyBean.ParamBean();
        List<VersionUpdateBodyBean.ParamBean.AppsBean> appsBeanList = new ArrayList<>();
        VersionUpdateBodyBean.ParamBean.AppsBean appsBean = new VersionUpdateBodyBean.ParamBean.AppsBean();
        baseBean.setProductId(BaseConstans.PRODUCT_ID);
        baseBean.setModelId(BaseConstans.MODE_ID);
        baseBean.setAppid(BaseConstans.APP_ID);
        // Client version and the package name below are both filled from AppUtils.getAppName, and
        // the app version from getVerName.
        baseBean.setClientVer(AppUtils.getAppName(MyApplication.getInstance()));
        baseBean.setpVer("1.1");
        baseBean.setRomVer("1");
        baseBean.setDeviceId(MyApplication.mPreferenceProvider.getUesrId());
        appsBean.setPkgName(AppUtils.getAppName(MyApplication.getInstance()));
        appsBean.setAppVersion(AppUtils.getVerName(MyApplication.getInstance()));
        // The apps list carries a single entry describing this app.
        appsBeanList.add(appsBean);
        paramBean.setApps(appsBeanList);
        versionUpdateBodyBean.setBase(baseBean);
        versionUpdateBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(versionUpdateBodyBean);
        LogUtils.d(TAG, "checkVersion", "json = " + RequestBody);
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed text is POST, the API prefix plus path, an empty line, the body MD5, the
        // content type, the date, the nonce and a final empty line, each ended by a newline; the
        // empty slots and their order are part of what is signed, so reordering or dropping one
        // gives a different signature.
        String params = "POST" + "\n"
                + BaseConstans.API_PRE_FX + "/firmware/checkAppVersion" + "\n"
                + "\n"
                + CONTENT_MD5 + "\n"
                + "application/json" + "\n"
                + date + "\n"
                + nonce + "\n"
                + "\n";
        String signString = SignUtils.getMacSign(BaseConstans.ACCESS_KEY_SERVICE, params);
        // The header value reads hardware, a space, the access key id, a colon and the signature,
        // for example hardware <keyId>:<signature>.
        String authorization = "hardware" + " " + BaseConstans.ACCESS_KEY_ID + ":" + signString;
        LogUtils.d(TAG, "checkVersion", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "checkVersion", "url = " + "/firmware/checkAppVersion");
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        // The same MD5, date and nonce that went into the signed text are passed here, with the
        // version base URL instead of the one used by the other methods.
        ApiService service = RetrofitServiceManager.getInstance(ApiUrl.VERSION_URL, CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "checkVersion", "url = " + ApiUrl.VERSION_URL + "/v1/cloudstorage/space/info");
        return service.checkVersion(body);
    }
}
