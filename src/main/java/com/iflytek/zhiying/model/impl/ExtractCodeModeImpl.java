/*
 * Builds signed requests for three code-based operations: extracting a file by extract code,
 * extracting a shared file by share code, and verifying a collaboration invitation code. Each
 * method fills its own parameter bean, adds the session from MyApplication.mPreferenceProvider,
 * wraps it under the base bean from BusinessRequestUtils and serializes it with Gson. The JSON
 * string yields the content digest. Together with the endpoint path, the content type, a new nonce
 * and a GMT date, that digest produces the authorization. RetrofitServiceManager receives the base
 * address and those values, and the ApiService it creates returns an unsent call; the class holds
 * no field besides its log tag.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.ExtractParamBodyBean;
import com.iflytek.zhiying.bean.request.InvitationCodeBodyBean;
import com.iflytek.zhiying.bean.request.ShareCodeBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.ExtractCodeMode;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ExtractCodeModeImpl implements ExtractCodeMode {
    private static final String TAG = ExtractCodeModeImpl.class.getSimpleName();

    /**
     * All four arguments pass through unchanged, including null for toFid or preflightName; with
     * Gson's default settings, null fields are left out of the JSON rather than written as null.
     */
    @Override
    public Call<ResponseBody> getFileExtract(String code, String toFid, boolean preflight, String preflightName) {
        ExtractParamBodyBean bodyBean = new ExtractParamBodyBean();
        ExtractParamBodyBean.ParamBean paramBean = new ExtractParamBodyBean.ParamBean();
        paramBean.setCode(code);
        paramBean.setToFid(toFid);
        paramBean.setPreflight(preflight);
        paramBean.setPreflightName(preflightName);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        // The digest covers jsonStr exactly as it will be sent, so the body must be built from
        // this string and not from a second serialization.
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/extractcode/extract", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        // RetrofitServiceManager is given this request's digest, date, nonce and authorization, so
        // all of them must be computed before this line, and a new service is obtained on each
        // call.
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "getFileExtract", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "getFileExtract", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getFileExtract", "url = https://api.docsvc.example/v1/cloudstorage/extractcode/extract");

        return mService.getFileExtract(body);
    }

    /**
     * The code argument goes into the share code field, not the extract code field. The signed
     * path and the ApiService method are also the share ones, so the two extraction methods differ
     * in field name, endpoint and service method while using the same signing steps.
     */
    @Override
    public Call<ResponseBody> getShareFile(String code, String toFid) {
        ShareCodeBodyBean shareCodeBodyBean = new ShareCodeBodyBean();
        ShareCodeBodyBean.ParamBean paramBean = new ShareCodeBodyBean.ParamBean();
        paramBean.setShareCode(code);
        paramBean.setToFid(toFid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareCodeBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareCodeBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(shareCodeBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/share/extract", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "getShareFile", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "getShareFile", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getShareFile", "url = https://api.docsvc.example/v1/cloudstorage/share/extract");
        return mService.getShareFile(body);
    }

    /**
     * cooperativeType is sent as given, while EducationalPatternModelImpl builds the same body
     * with it fixed at 1; both send through cooperationVerify.
     */
    @Override
    public Call<ResponseBody> invitationVerify(int cooperativeType, String invitationCode) {
        InvitationCodeBodyBean bodyBean = new InvitationCodeBodyBean();
        InvitationCodeBodyBean.ParamBean paramBean = new InvitationCodeBodyBean.ParamBean();
        paramBean.setInvitationCode(invitationCode);
        paramBean.setCooperativeType(cooperativeType);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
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
