/*
 * Builds the signed request that asks the version server about app updates and returns it as a
 * Retrofit call yielding a String. Unlike the other models, it assembles its own base bean from
 * BaseConstans, AppUtils and the stored user id. It lays out the string to sign itself, signs it
 * with SignUtils.getMacSign, and targets ApiUrl.VERSION_URL. The call is not executed here.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.VersionUpdateBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.config.ApiUrl;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.VersionUpdateModel;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

public class VersionUpdateModelImpl implements VersionUpdateModel {
    private static final String TAG = "VersionUpdateModelImpl";
    public VersionUpdateModelImpl() {
    }

    /**
     * 向服务器检查应用版本更新
     */
    @Override
    public Call<String> checkVersion(String pkgName, String appVersion) {

        VersionUpdateBodyBean bean = new VersionUpdateBodyBean();
        VersionUpdateBodyBean.BaseBean baseBean = new VersionUpdateBodyBean.BaseBean();
        VersionUpdateBodyBean.ParamBean paramBean = new VersionUpdateBodyBean.ParamBean();

        List<VersionUpdateBodyBean.ParamBean.AppsBean> appsBeanList = new ArrayList<>();
        VersionUpdateBodyBean.ParamBean.AppsBean appsBean = new VersionUpdateBodyBean.ParamBean.AppsBean();

        baseBean.setProductId(BaseConstans.PRODUCT_ID);
        baseBean.setModelId(BaseConstans.MODE_ID);
        baseBean.setAppid(BaseConstans.APP_ID);
        // The numeric version code becomes text by concatenation with an empty string; a version
        // code of 12 is sent as "12".
        baseBean.setClientVer(AppUtils.getVersionCode(MyApplication.getInstance()) + "");
        baseBean.setpVer("1.1");
        baseBean.setRomVer("1");
        baseBean.setOsid("android");
        // The device id field is filled from the stored user id.
        baseBean.setDeviceId(MyApplication.mPreferenceProvider.getUesrId());

        // Package name and version name are read from AppUtils for the running app and sent as the
        // single entry of the apps list.
        appsBean.setPkgName(AppUtils.getAppName(MyApplication.getInstance()));
        appsBean.setAppVersion(AppUtils.getVerName(MyApplication.getInstance()));

        appsBeanList.add(appsBean);
        paramBean.setApps(appsBeanList);

        bean.setBase(baseBean);
        bean.setParam(paramBean);

        String json = new Gson().toJson(bean);
        LogUtils.d(TAG, "checkVersion", "json = " + json);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path is the API prefix constant followed by the endpoint, while the logged
        // URL uses the version host.
        String fullUrl = BaseConstans.API_PRE_FX + "/firmware/checkAppVersion";
        // Fields are joined by newlines with an empty line after the path and one at the end; for
        // path P, digest D, date T and nonce N the result is
        // POST\nP\n\nD\napplication/json\nT\nN\n\n, so any change in order or spacing yields a
        // different signature.
        String signString = "POST\n" + fullUrl + "\n\n"
                + contentMD5 + "\n"
                + "application/json" + "\n"
                + date + "\n"
                + nonce + "\n\n";
        // The header is the word hardware, a space, the access key id, a colon, then the MAC of
        // the sign string computed with the service key constant.
        String authorization = "hardware " + BaseConstans.ACCESS_KEY_ID + ":" + SignUtils.getMacSign(BaseConstans.ACCESS_KEY_SERVICE, signString);
        LogUtils.d(TAG, "checkVersion", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "checkVersion", "url = " + ApiUrl.VERSION_URL + "/firmware/checkAppVersion");
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);

        // The four header values are given to RetrofitServiceManager with the version host, and
        // checkVersion wraps the body in a call that the caller must run.
        return RetrofitServiceManager.getInstance(ApiUrl.VERSION_URL, contentMD5, date, nonce, authorization).
                creat(ApiService.class).checkVersion(requestBody);

    }
}
