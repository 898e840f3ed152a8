/*
 * Builds and signs a collaboration invitation-code verification request and hands back the
 * Retrofit call without running it. The code and the stored session go into a parameter bean under
 * the shared base bean. The Gson JSON of that body is digested, and the digest, a fresh nonce and
 * a GMT date feed the authorization string. RetrofitServiceManager takes the base address and
 * these values to provide the ApiService whose cooperationVerify produces the call.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.InvitationCodeBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.EducationalPatternModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class EducationalPatternModelImpl implements EducationalPatternModel {
    private final static String TAG = EducationalPatternModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> invitationVerify(String invitationCode) {
        InvitationCodeBodyBean bodyBean = new InvitationCodeBodyBean();
        InvitationCodeBodyBean.ParamBean paramBean = new InvitationCodeBodyBean.ParamBean();
        paramBean.setInvitationCode(invitationCode);
        // Cooperative type is fixed at 1 here, so this body matches what
        // ExtractCodeModeImpl.invitationVerify(1, code) builds; only the nonce, date and values
        // derived from them differ between requests.
        paramBean.setCooperativeType(1);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        // The nonce and date are drawn once and reach both getAuthorization and
        // RetrofitServiceManager, because the authorization is computed from these exact values.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/invitation/verify", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "invitationVerify", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "invitationVerify", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "invitationVerify", "url = https://api.docsvc.example/v1/cloudstorage/collaborate/invitation/verify");

        return mService.cooperationVerify(body);
    }
}
