/*
 * Builds the signed request that looks up the people who can be @-mentioned for a document, and
 * returns it as a Retrofit call that has not been sent yet. The fid, the keyword and the two count
 * arguments go into the param bean together with the stored session. The JSON is digested, dated
 * and given a nonce, and those values are passed with the authorization from BusinessRequestUtils
 * to RetrofitServiceManager.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.SerchMentionBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.AddCommentMessageModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 查询@可以使用的人的数据
 */
public class AddCommentMessageModelImpl implements AddCommentMessageModel {
    private final String TAG = AddCommentMessageModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> searchMention(String fid, String keyword, int docNumber, int userNumber) {
        SerchMentionBodyBean bodyBean = new SerchMentionBodyBean();
        SerchMentionBodyBean.ParamBean paramBean = new SerchMentionBodyBean.ParamBean();

        // The arguments are copied unchanged; docNumber and userNumber get no range check here.
        paramBean.setFid(fid);
        paramBean.setKeyword(keyword);
        paramBean.setDocNumber(docNumber);
        paramBean.setUserNumber(userNumber);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        // The digest is taken from this exact string, which is also the body sent, so the two must
        // not be serialized separately.
        String json = new Gson().toJson(bodyBean);
        LogUtils.d(TAG, "serchMention", "RequestBody = " + json);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // A new nonce and date are made on every call, so each Call returned carries its own
        // signature over the mention path.
        String authorization  = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/mention/get", contentMD5, content_Type, date, nonce);
        LogUtils.d(TAG, "serchMention", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "serchMention", "url = https://api.docs-cloud.example/v1/cloudstorage/mention/get");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The returned Call still has to be executed or enqueued by the caller before anything
        // reaches the server.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-cloud.example", contentMD5, date, nonce,
                authorization).creat(ApiService.class).searchMention(body);

        return call;

    }
}
