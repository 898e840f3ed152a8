/*
 * Builds and signs the four collaboration requests (recent list, member edit, invitation link and
 * link reset) and returns each as a Retrofit call that has not yet run. Every method follows the
 * same sequence. It fills a ParamBean with its arguments plus the stored session, wraps it with
 * BusinessRequestUtils.getBaseBean(), serializes it with Gson, hashes the JSON, takes a fresh
 * nonce and GMT date, and signs the path, hash, content type, date and nonce into an authorization
 * string. The JSON string becomes the request body, and the signing values go with the base URL to
 * RetrofitServiceManager.getInstance, whose creat(ApiService.class) result supplies the endpoint
 * call. No state is kept between calls apart from the constant TAG.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CooperationListBodyBean;
import com.iflytek.zhiying.bean.request.EditCooperationBodyBean;
import com.iflytek.zhiying.bean.request.InvitationCooperationBodyBean;
import com.iflytek.zhiying.bean.request.ResetLinkBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.InviteCooperationModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class InviteCooperationModelImpl implements InviteCooperationModel {

    private static final String TAG = InviteCooperationModelImpl.class.getSimpleName();


    /**
     * Asks for the recent collaborators of fileId, one page at a time. The page and size values
     * are copied into the body unchanged, with no range check here.
     */
    @Override
    public Call<ResponseBody> getRecentlyCooperationList(int page, int size, String fileId) {

        CooperationListBodyBean bean = new CooperationListBodyBean();
        CooperationListBodyBean.ParamBean param = new CooperationListBodyBean.ParamBean();
        param.setPage(page);
        param.setSize(size);
        param.setFileID(fileId);
        // The session is read from stored preferences when the method is called, so the request
        // carries whatever session is stored at that moment.
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson gson = new Gson();
        // The digest below and the request body are both taken from this one string. Changing the
        // bean or serializing again after this point would make the body differ from what was
        // hashed and signed.
        String requestStr = gson.toJson(bean);
        LogUtils.d(TAG, "getRecentlyCooperationList", "RequestBody = " + requestStr);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        // The nonce and date are new for each call, so each returned Call carries signing values
        // from the moment it was built.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path is the same path as in the logged URL below, so moving the endpoint
        // means changing both strings.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/recently/list", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "getRecentlyCooperationList", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = "
                + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getRecentlyCooperationList", "url = https://api.docservice.example/v1/cloudstorage/collaborate/recently/list");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        // The manager is obtained with this request's MD5, date, nonce and authorization, so this
        // step must come after all four are computed.
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization);
        // The returned Call has not been executed yet. The caller runs or enqueues it and parses
        // the raw ResponseBody itself.
        return manager.creat(ApiService.class).getRecentlyCooperationList(body);
    }


    /**
     * Applies operation to user opUserId on file fileID with the given role. All four strings are
     * sent as given, since nothing here checks them, and a null argument is left out of the JSON
     * because a default Gson omits null fields.
     */
    @Override
    public Call<ResponseBody> editCooperation(String fileID, String opUserId, String operation, String role) {
        EditCooperationBodyBean bean = new EditCooperationBodyBean();
        EditCooperationBodyBean.ParamBean param = new EditCooperationBodyBean.ParamBean();
        param.setRole(role);
        param.setFileID(fileID);
        param.setOpUserId(opUserId);
        param.setOperation(operation);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson gson = new Gson();
        String requestStr = gson.toJson(bean);
        LogUtils.d(TAG, "editCooperation", "RequestBody = " + requestStr);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/edit", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "editCooperation", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = "
                + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "editCooperation", "url = https://api.docservice.example/v1/cloudstorage/collaborate/user/edit");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization);
        return manager.creat(ApiService.class).editCooperation(body);
    }

    /**
     * Asks for an invitation link for fileID, with expire, role and password copied into the body.
     * Because expire is an int, it is always written, even as 0, while a null password is dropped
     * from the JSON by the default Gson.
     */
    @Override
    public Call<ResponseBody> invitationCooperation(String fileID, int expire, String role, String password) {
        InvitationCooperationBodyBean bean = new InvitationCooperationBodyBean();
        InvitationCooperationBodyBean.ParamBean param = new InvitationCooperationBodyBean.ParamBean();
        param.setRole(role);
        param.setExpire(expire);
        param.setFileID(fileID);
        param.setPassword(password);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson gson = new Gson();
        String requestStr = gson.toJson(bean);
        LogUtils.d(TAG, "invitationCooperation", "RequestBody = " + requestStr);
        // The hash covers the exact requestStr that becomes the body below, so the two stay
        // consistent only while the same string is used for both.
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/invitation/url", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "invitationCooperation", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = "
                + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "invitationCooperation", "url = https://api.docservice.example/v1/cloudstorage/collaborate/invitation/url");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization);
        return manager.creat(ApiService.class).invitationCooperation(body);
    }

    /**
     * Resets the invitation identified by code and sets its role. Unlike the other three methods,
     * no fileID is sent, so code is the only identifier in the body.
     */
    @Override
    public Call<ResponseBody> resetLink(String code, String role) {
        ResetLinkBodyBean bean = new ResetLinkBodyBean();
        ResetLinkBodyBean.ParamBean param = new ResetLinkBodyBean.ParamBean();
        param.setRole(role);
        param.setCode(code);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson gson = new Gson();
        String requestStr = gson.toJson(bean);
        LogUtils.d(TAG, "resetLink", "RequestBody = " + requestStr);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/invitation/reset", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "resetLink", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = "
                + date + "\nauthorization = " + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "resetLink", "url = https://api.docservice.example/v1/cloudstorage/collaborate/invitation/reset");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        // The manager and the ApiService call must come after signing, because the manager takes
        // the computed MD5, date, nonce and authorization as arguments.
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization);
        return manager.creat(ApiService.class).resetLink(body);
    }


}
