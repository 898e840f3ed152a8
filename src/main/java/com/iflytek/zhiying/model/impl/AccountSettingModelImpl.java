/*
 * Builds the two signed account requests, account deletion and session logout, as Retrofit calls
 * that the caller still has to execute. Each method serializes a request bean to JSON with Gson,
 * then takes the body's content MD5, a fresh nonce and a GMT date. It turns these into an
 * authorization value and passes all four to RetrofitServiceManager.getInstance before creating
 * the ApiService call. The deletion request builds its string to sign inline, while logout hands
 * the signing to BusinessRequestUtils.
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
import com.iflytek.zhiying.model.AccountSettingModel;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class AccountSettingModelImpl implements AccountSettingModel {
    private static final String TAG = "AccountSettingModelImpl";
    /**
     * 注销
     */
    @Override
    public Call<String> loginDelete(String pkgName, String appVersion) {
        // 请求体
        VersionUpdateBodyBean checkVersionBody = new VersionUpdateBodyBean();
        // The body nests a base bean with product, model, app and device fields, and a param bean
        // that holds a list of app entries.
        VersionUpdateBodyBean.BaseBean baseBean = new VersionUpdateBodyBean.BaseBean();
        VersionUpdateBodyBean.ParamBean paramBean = new VersionUpdateBodyBean.ParamBean();
        List<VersionUpdateBodyBean.ParamBean.AppsBean> appsBeans = new ArrayList<>();
        VersionUpdateBodyBean.ParamBean.AppsBean appsBean = new VersionUpdateBodyBean.ParamBean.AppsBean();

        // 设置base参数
        baseBean.setProductId(BaseConstans.PRODUCT_ID);
        baseBean.setModelId(BaseConstans.MODE_ID);
        baseBean.setAppid(BaseConstans.APP_ID);
        baseBean.setClientVer(AppUtils.getAppName(MyApplication.getInstance()));
        baseBean.setpVer("1.1");
        baseBean.setRomVer("1");
        // The device id field carries the stored user id, read from preferences at the moment the
        // call is built.
        baseBean.setDeviceId(MyApplication.mPreferenceProvider.getUesrId());

        // 设置param参数
        appsBean.setPkgName(AppUtils.getAppName(MyApplication.getInstance()));
        appsBean.setAppVersion(AppUtils.getVerName(MyApplication.getInstance()));
        appsBeans.add(appsBean);
        paramBean.setApps(appsBeans);

        // 将数据设置给请求体
        checkVersionBody.setBase(baseBean);
        checkVersionBody.setParam(paramBean);

        // The JSON is serialized once, and this same string is both digested below and sent as the
        // body, so the content MD5 matches the bytes sent only while both use this one value.
        String json = new Gson().toJson(checkVersionBody);
        LogUtils.d(TAG, "loginDelete", "json = " + json);

        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // The signed text is eight newline-terminated lines: the method, the path under
        // API_PRE_FX, an empty line, the content MD5, the content type, the date, the nonce and a
        // final empty line; the order and the blank lines are part of the signed text, so moving
        // either changes the signature.
        String baseStr = "POST" + "\n"
                + BaseConstans.API_PRE_FX + "/logout/delete" + "\n"
                + "\n"
                + contentMD5 + "\n"
                + content_Type + "\n"
                + date + "\n"
                + nonce + "\n"
                + "\n";
        String signStr = SignUtils.getMacSign(BaseConstans.ACCESS_KEY_SERVICE, baseStr);
        // The header value takes the form "hardware <ACCESS_KEY_ID>:<signature>", with a single
        // space after the scheme word.
        String authorization = "hardware" + " " + BaseConstans.ACCESS_KEY_ID + ":" + signStr;
        LogUtils.d(TAG, "loginDelete",
                "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                        + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                        + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "loginDelete", "url = " + ApiUrl.VERSION_URL + "/logout/delete");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"),
                json);
        // The contentMD5, date and nonce that went into the signature are handed, together with
        // the authorization, to RetrofitServiceManager, so the client is built from the same
        // values that were signed.
        Call<String> call = RetrofitServiceManager.getInstance(ApiUrl.VERSION_URL, contentMD5, date, nonce,
                authorization).creat(ApiService.class).checkVersion(body);
        return call;
    }


    @Override
    public Call<ResponseBody> logout() {
        // The logout param carries only the current session; the base part comes from the shared
        // BusinessRequestUtils.getBaseBean.
        BusinessLoginBodyBean loginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        loginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        loginBodyBean.setParam(paramBean);
        String json = new Gson().toJson(loginBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // Signing is delegated to BusinessRequestUtils, and the path given here must be the same
        // one the call below is sent to.
        String authorization  = BusinessRequestUtils.getAuthorization("/v1/user/session/logout", contentMD5, content_Type, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-cloud.example", contentMD5, date, nonce,
                authorization).creat(ApiService.class).logout(body);

        LogUtils.d(TAG, "userInfo", "RequestBody = " + json);
        LogUtils.d(TAG, "userInfo", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                        + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                        + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "userInfo", "url = https://api.docs-cloud.example/v1/user/session/logout");
        return call;

    }
}
