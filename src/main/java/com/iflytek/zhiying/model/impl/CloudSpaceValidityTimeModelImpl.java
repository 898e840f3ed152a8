/*
 * Builds the signed request that asks how long the user's cloud space remains valid, returned as
 * an unexecuted Retrofit call. The param holds only the stored session, the base comes from
 * BusinessRequestUtils, and the body is serialized with Gson. The JSON is then digested, dated and
 * given a nonce, signed for the validity-period path, and passed with those values to
 * RetrofitServiceManager.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CloudSpaceValidityTimeBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.CloudSpaceValidityTimeModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class CloudSpaceValidityTimeModelImpl implements CloudSpaceValidityTimeModel {
    private static final String TAG = "CloudSpaceValidityTimeModelImpl";

    @Override
    public Call<ResponseBody> getCloudSpaceValidityTime() {


        CloudSpaceValidityTimeBodyBean bodyBean = new CloudSpaceValidityTimeBodyBean();

        CloudSpaceValidityTimeBodyBean.ParamBean paramBean = new CloudSpaceValidityTimeBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setParam(paramBean);

        // The base is set after the param, but both are in place before serialization on the next
        // line, so this order does not change the JSON.
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        String json = new Gson().toJson(bodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // The path signed here must match the endpoint of the ApiService method used below.
        String authorization  = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/validityperiod/query", contentMD5, content_Type, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The Call is created before the log lines, so logging has no effect on what is signed or
        // sent.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-cloud.example", contentMD5, date, nonce,
                authorization).creat(ApiService.class).queryCloudSpaceValidityTime(body);

        LogUtils.d(TAG, "userInfo", "RequestBody = " + json);
        LogUtils.d(TAG, "userInfo", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "userInfo", "url = https://api.docs-cloud.example/v1/cloudstorage/validityperiod/query");
        return call;

    }
}
