/*
 * Builds and signs a request for the unread message count and returns it as a Retrofit call
 * without sending it. The session is wrapped with the shared base fields and serialized to JSON.
 * That JSON is hashed, and the hash, a fresh nonce and a GMT date are folded into an authorization
 * string for the endpoint path. The same JSON string becomes the request body.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.MessageNotificationModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class MessageNotificationModelImpl implements MessageNotificationModel {
    private static final String TAG = MessageNotificationModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> getMessageUnreadCount() {
        BusinessLoginBodyBean businessLoginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        businessLoginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        businessLoginBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(businessLoginBodyBean);
        // The MD5 is taken over this exact JSON string, which is also the body created below, so
        // altering the body after this point would leave hash and signature out of step with what
        // is sent.
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/message/count", CONTENT_MD5, "application/json", date, nonce);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "getMessageUnreadCount", "RequestBody = " + RequestBody);
        LogUtils.d(TAG, "getMessageUnreadCount", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "getMessageUnreadCount", "url = " + "https://api.cloud-docs.example/v1/cloudstorage/message/count");
        // The Call is only created here; nothing goes over the network until the caller executes
        // or enqueues it.
        return service.getMessageUnreadCount(body);
    }
}
