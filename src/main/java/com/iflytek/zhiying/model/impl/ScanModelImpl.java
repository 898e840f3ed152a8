/*
 * Builds the signed JSON POST calls for four endpoints: extract-code extraction, share extraction,
 * share info and collaboration invitation verification. Every method follows the same order. It
 * fills a param bean, attaches the common base bean and serializes the result once with Gson. From
 * that exact string it derives a content digest, then makes a nonce and a GMT date, and computes
 * an authorization value from all of them. These four header values go to RetrofitServiceManager
 * to build the ApiService whose call is returned unexecuted, and no state is kept between calls.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.ExtractParamBodyBean;
import com.iflytek.zhiying.bean.request.InvitationCodeBodyBean;
import com.iflytek.zhiying.bean.request.ShareCodeBodyBean;
import com.iflytek.zhiying.bean.request.ShareFileInfoBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.ScanModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ScanModelImpl implements ScanModel {
    private static final String TAG = "ScanModelImpl";

    @Override
    public Call<ResponseBody> getFileExtract(String shareCode, String secret, String toFid, String session, String preflightName) {
        // Unlike the other requests in this class, the session comes from the caller rather than
        // the stored preferences, and preflight is always sent as true together with the given
        // preflight name.
        ExtractParamBodyBean bodyBean = new ExtractParamBodyBean();
        ExtractParamBodyBean.ParamBean paramBean = new ExtractParamBodyBean.ParamBean();
        paramBean.setCode(shareCode);
        paramBean.setSecret(secret);
        paramBean.setToFid(toFid);
        paramBean.setSession(session);
        paramBean.setPreflight(true);
        paramBean.setPreflightName(preflightName);
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        // Serialize only once: the digest, the signature and the request body all use this one
        // string, so a bean field set after this line would reach neither the body nor the
        // signature.
        String json = new Gson().toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        // A fresh nonce and date are produced per call, so two calls built from identical
        // arguments still carry different authorization values.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/extractcode/extract";
        // The signed path is written here separately from the route ApiService posts to, so
        // changing an endpoint means editing both places; the content type passed for signing is
        // the same literal logged below.
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        // The digest, date, nonce and authorization are handed to RetrofitServiceManager when the
        // service is obtained, not to the API method, which is why the service is fetched inside
        // each request method.
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "getFileExtract", "RequestBody = " + json);
        LogUtils.d(TAG, "getFileExtract", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "getFileExtract", "url = https://api.docshare.example/v1/cloudstorage/extractcode/extract");
        // Nothing is sent yet: the returned Retrofit call runs only when the caller executes or
        // enqueues it.
        return apiService.getFileExtract(body);
    }

    @Override
    public Call<ResponseBody> getShareFile(String shareCode,String toFid) {
        // The session is read from the stored preferences at the moment the call is built, so a
        // call built before the stored session changes keeps the old value.
        ShareCodeBodyBean bean = new ShareCodeBodyBean();
        ShareCodeBodyBean.ParamBean paramBean = new ShareCodeBodyBean.ParamBean();
        paramBean.setShareCode(shareCode);
        paramBean.setToFid(toFid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/share/extract";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "getShareFile", "RequestBody = " + json);
        LogUtils.d(TAG, "getShareFile", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "getShareFile", "url = https://api.docshare.example/v1/cloudstorage/share/extract");
        return apiService.getShareFile(body);
    }

    @Override
    public Call<ResponseBody> getShareFileInfo(String shareCode) {
        // Only the share code goes into the param bean; unlike the sibling requests, no session is
        // attached.
        ShareFileInfoBodyBean bean = new ShareFileInfoBodyBean();
        ShareFileInfoBodyBean.ParamBean paramBean = new ShareFileInfoBodyBean.ParamBean();
        paramBean.setShareCode(shareCode);
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/share/info";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + json);
        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.docshare.example/v1/cloudstorage/share/info");
        return apiService.getShareFileInfo(body);
    }

    @Override
    public Call<ResponseBody> invitationVerify(int type, String invitationCode) {
        // The type argument is sent as the cooperative type beside the invitation code and the
        // stored session.
        InvitationCodeBodyBean bean = new InvitationCodeBodyBean();
        InvitationCodeBodyBean.ParamBean paramBean = new InvitationCodeBodyBean.ParamBean();
        paramBean.setInvitationCode(invitationCode);
        paramBean.setCooperativeType(type);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/collaborate/invitation/verify";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "invitationVerify", "RequestBody = " + json);
        LogUtils.d(TAG, "invitationVerify", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "invitationVerify", "url = https://api.docshare.example/v1/cloudstorage/collaborate/invitation/verify");
        // The service method used here is cooperationVerify, whose name differs from this model
        // method's name.
        return apiService.cooperationVerify(body);
    }
}
