/*
 * Builds and signs two account requests: a login that exchanges a session for business login data,
 * and a query for cloud storage space info. Both fill a BusinessLoginBodyBean holding only a
 * session, wrap it with the base bean, serialize it with Gson, hash the JSON, and sign it with a
 * fresh nonce, GMT date and the endpoint path. They then build the body and get an ApiService from
 * RetrofitServiceManager. The login returns a Call typed to BaseBusinessBean<BusinessLoginBean>,
 * while cloudInfo returns a raw ResponseBody call, and neither call is executed here.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.LoginModel;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class LoginModelImpl implements LoginModel {

    private static final String TAG = LoginModelImpl.class.getSimpleName();


    /**
     * Uses the session passed in rather than the stored one, so it can sign in with a session that
     * is not yet saved in preferences.
     */
    @Override
    public Call<BaseBusinessBean<BusinessLoginBean>> businessLogin(String session) {
        BusinessLoginBodyBean bodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean param = new BusinessLoginBodyBean.ParamBean();

        param.setSession(session);

        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(param);
        Gson gson = new Gson();
        String requestStr = gson.toJson(bodyBean);
        // The digest is computed from the same requestStr that becomes the body, so nothing may
        // change the JSON between these steps.
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/user/session/login", contentMD5,
                "application/json", date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example",
                contentMD5, date, nonce, authorization);
        ApiService requestService = manager.creat(ApiService.class);
        // Logging comes after the service is created. It only reads values already computed, so
        // its position does not change what is signed or sent.
        LogUtils.d(TAG, "businessLogin", "RequestBody = " + requestStr);
        LogUtils.d(TAG, "businessLogin", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = "
                + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "businessLogin", "url = https://api.docservice.example/v1/user/session/login");
        // The typed Call lets the caller receive a parsed BaseBusinessBean<BusinessLoginBean>, and
        // the request is only sent when the caller executes or enqueues it.
        return requestService.businessLogin(body);
    }


    /**
     * Reuses the login body type, since this request also sends only a session. Here the session
     * is read from stored preferences at call time.
     */
    @Override
    public Call<ResponseBody> cloudInfo() {
        BusinessLoginBodyBean bodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean param = new BusinessLoginBodyBean.ParamBean();

        param.setSession(MyApplication.mPreferenceProvider.getSession());

        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(param);
        Gson gson = new Gson();
        String requestStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path matches the space-info URL logged below, so both must change together.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/space/info", contentMD5,
                "application/json", date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example",
                contentMD5, date, nonce, authorization);
        ApiService requestService = manager.creat(ApiService.class);
        LogUtils.d(TAG, "cloudInfo", "RequestBody = " + requestStr);
        LogUtils.d(TAG, "cloudInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = "
                + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "cloudInfo", "url = https://api.docservice.example/v1/cloudstorage/space/info");
        // Returns the call without running it, and the caller parses the raw ResponseBody itself.
        return requestService.cloudInfo(body);
    }

}
