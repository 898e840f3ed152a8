/*
 * Builds signed Retrofit calls for the user-info query and update endpoints and for the
 * cloud-storage space-info, upload-invoke and upload-status endpoints. Every method takes the same
 * path. It fills a request bean with the session from MyApplication.mPreferenceProvider and the
 * base bean from BusinessRequestUtils, then serializes it once with Gson. From that JSON and the
 * endpoint path it derives a content digest, a nonce, a GMT date string and an authorization
 * value, and passes them to RetrofitServiceManager.getInstance to obtain an ApiService. The class
 * keeps no state beyond its log tag, and each method returns a Call without running it.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.UpdatePersonalInfoBodyBean;
import com.iflytek.zhiying.bean.request.UploadFileBodyBean;
import com.iflytek.zhiying.bean.request.UploadStatusBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.PersonalInfoUpdateModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no instance state, so one instance can build any number of requests; each method creates
 * every value it needs on each call.
 */
public class PersonalInfoUpdateModelImpl implements PersonalInfoUpdateModel {
    /**
     * Passed as the first argument of each LogUtils.d call so the debug output can be traced to
     * this class.
     */
    private static final String TAG = "PersonalInfoUpdateModelImpl";
    /**
     * Requests the current user's info from /v1/user/userinfo/query. The body is a
     * BusinessLoginBodyBean whose param carries the session and queryAudit set to true.
     */
    @Override
    public Call<ResponseBody> queryPersonalInfo() {

        BusinessLoginBodyBean mBodyBeanBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean mParamBean = new BusinessLoginBodyBean.ParamBean();
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mParamBean.setQueryAudit(true);
        mBodyBeanBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBeanBean.setParam(mParamBean);
        // The JSON is produced once, and the same string feeds both the digest and the request
        // body, so the signed content is the content sent.
        String json = new Gson().toJson(mBodyBeanBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        // A new nonce and date are taken on every call. The same two values go to getAuthorization
        // and to RetrofitServiceManager.getInstance, so they must not be regenerated between those
        // two calls.
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        // The path string is part of the authorization input, so it has to name the same endpoint
        // that ApiService.queryUserInfo calls; the debug URL logged below repeats it.
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/user/userinfo/query", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // A service is obtained on every call because getInstance receives this request's digest,
        // date, nonce and authorization along with the base URL.
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "queryPersonalInfo", "RequestBody = " + json);
        LogUtils.d(TAG, "queryPersonalInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization =" + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "queryPersonalInfo", "url = https://api.docs-service.example/v1/user/userinfo/query");
        // A Retrofit Call is lazy: nothing is sent until the caller runs execute or enqueue, and a
        // Call runs only once. A retry through clone would resend the same nonce and date, whereas
        // calling this method again makes fresh ones.
        Call<ResponseBody> call = authService.queryUserInfo(body);
        return call;
    }

    /**
     * Requests cloud-storage space info from /v1/cloudstorage/space/info. It reuses
     * BusinessLoginBodyBean but, unlike queryPersonalInfo, never sets queryAudit, so that field
     * keeps whatever default the bean gives it.
     */
    @Override
    public Call<ResponseBody> cloudInfo() {
        BusinessLoginBodyBean mBodyBeanBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean mParamBean = new BusinessLoginBodyBean.ParamBean();
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mBodyBeanBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBeanBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBeanBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/space/info", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "cloudInfo", "RequestBody = " + json);
        LogUtils.d(TAG, "cloudInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "cloudInfo", "url = https://api.docs-service.example/v1/cloudstorage/space/info");
        Call<ResponseBody> call = authService.cloudInfo(body);
        return call;
    }

    /**
     * Sends fileName and parentId to /v1/cloudstorage/oss/uploadinvoke through
     * ApiService.uploadInvoke. Both go into the body as given, with no null or empty check here.
     */
    @Override
    public Call<ResponseBody> getUploadFileURl(String fileName,String parentId) {
        UploadFileBodyBean mBodyBeanBean = new UploadFileBodyBean();
        UploadFileBodyBean.ParamBean mParamBean = new UploadFileBodyBean.ParamBean();
        mParamBean.setName(fileName);
        mParamBean.setParentFileID(parentId);
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mBodyBeanBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBeanBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBeanBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/uploadinvoke", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "getUploadFileURl", "RequestBody = " + json);
        LogUtils.d(TAG, "getUploadFileURl", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getUploadFileURl", "url = https://api.docs-service.example/v1/cloudstorage/oss/uploadinvoke");
        Call<ResponseBody> call = authService.uploadInvoke(body);
        return call;
    }

    /**
     * Sends id as fileID and requestId as requestID to /v1/cloudstorage/oss/uploadstatus. Each
     * invocation yields one request, so repeated checks must call this method again, which also
     * produces a fresh nonce and date.
     */
    @Override
    public Call<ResponseBody> uploadStatus(String id, String requestId) {
        UploadStatusBodyBean mBodyBeanBean = new UploadStatusBodyBean();
        UploadStatusBodyBean.ParamBean mParamBean = new UploadStatusBodyBean.ParamBean();
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mParamBean.setFileID(id);
        mParamBean.setRequestID(requestId);
        mBodyBeanBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBeanBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBeanBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/uploadstatus", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "uploadStatus", "RequestBody = " + json);
        LogUtils.d(TAG, "uploadStatus", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "uploadStatus", "url = https://api.docs-service.example/v1/cloudstorage/oss/uploadstatus");
        Call<ResponseBody> call = authService.uploadStatus(body);
        return call;
    }

    /**
     * Sends fileID, objectID and the session to /v1/user/userinfo/update, with the other profile
     * fields held in a nested UpdateInfo object.
     */
    @Override
    public Call<ResponseBody> updatePersonalInfo(String fileID, String objectID) {
        UpdatePersonalInfoBodyBean mBodyBean = new UpdatePersonalInfoBodyBean();
        UpdatePersonalInfoBodyBean.ParamBean mParamBean = new UpdatePersonalInfoBodyBean.ParamBean();
        UpdatePersonalInfoBodyBean.ParamBean.UpdateInfo updateInfo = new UpdatePersonalInfoBodyBean.ParamBean.UpdateInfo();
        // Address, gender, sign and nickname are set to null. Gson's default serializer skips null
        // fields, so these keys are left out of the JSON rather than sent as null.
        updateInfo.setAddress(null);
        updateInfo.setGender(null);
        updateInfo.setSign(null);
        updateInfo.setNickName(null);
        mParamBean.setFileID(fileID);
        mParamBean.setObjectID(objectID);
        mParamBean.setSession(MyApplication.mPreferenceProvider.getSession());
        mParamBean.setUpdateInfo(updateInfo);
        mBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mBodyBean.setParam(mParamBean);
        String json = new Gson().toJson(mBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String mNounce = SignUtils.getRandom();
        String mDateStr = SignUtils.getGMTTime();
        String mAuthorization = BusinessRequestUtils.getAuthorization("/v1/user/userinfo/update", contentMD5, "application/json", mDateStr, mNounce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService authService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, mDateStr, mNounce, mAuthorization).creat(ApiService.class);
        LogUtils.d(TAG, "updatePersonalInfo", "RequestBody = " + json);
        LogUtils.d(TAG, "updatePersonalInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + mNounce + "\ndate = " + mDateStr + "\nauthorization = " + mAuthorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "updatePersonalInfo", "url = https://api.docs-service.example/v1/user/userinfo/update");
        Call<ResponseBody> call = authService.updatePersonalInfo(body);
        return call;
    }
}
