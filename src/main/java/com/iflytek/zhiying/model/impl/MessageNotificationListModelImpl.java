/*
 * Builds signed JSON POST requests to list messages, mark messages read, delete messages and fetch
 * a document's info, and returns them as Retrofit calls that have not yet run. Each method puts
 * the session from MyApplication.mPreferenceProvider and BusinessRequestUtils' base bean into a
 * request bean and serializes it once with Gson. It then derives the content MD5, a nonce, a GMT
 * date and the authorization from that same string and passes all four to
 * RetrofitServiceManager.getInstance. The read and delete requests share one body type and differ
 * only in the signed path and the ApiService method called.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.CommentMessageReadBodyBean;
import com.iflytek.zhiying.bean.request.MessageNotificationBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.MessageNotificationListModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no state apart from the log tag. The session is read on every call, so calls made after
 * the stored session changes carry the new one.
 */
public class MessageNotificationListModelImpl implements MessageNotificationListModel {

    private static final String TAG = MessageNotificationListModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> getMessageList(int readSign, int page, int size) {
        MessageNotificationBodyBean requestBen = new MessageNotificationBodyBean();
        MessageNotificationBodyBean.ParamBean paramBean = new MessageNotificationBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setPage(page);
        paramBean.setSize(size);
        paramBean.setReadSign(readSign);
        requestBen.setBase(BusinessRequestUtils.getBaseBean());
        requestBen.setParam(paramBean);

        // This JSON string is the single source for the MD5, the authorization and the body sent.
        // Changing the bean after this point would leave the body out of step with its signature.
        String requestBody = new Gson().toJson(requestBen);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        // A new nonce and date are made per call and shared by the authorization and the
        // getInstance arguments.
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/message/list", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        // getInstance is handed this request's signing values, so it has to come after they are
        // computed.
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "getMessageList", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "getMessageList", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "getMessageList", "url = https://api.cloud-docs.example/v1/cloudstorage/message/list");
        Call<ResponseBody> data = apiService.getMessageList(rb);
        return data;
    }

    /**
     * 消息已读接口
     */
    @Override
    public Call<ResponseBody> commentMessageRead(int[] msgIds) {
        // msgIds is serialized as a JSON array. An empty array sends [], and a null array leaves
        // the field out under Gson's default settings.
        CommentMessageReadBodyBean requestBen = new CommentMessageReadBodyBean();
        CommentMessageReadBodyBean.ParamBean paramBean = new CommentMessageReadBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setMsgIds(msgIds);

        requestBen.setBase(BusinessRequestUtils.getBaseBean());
        requestBen.setParam(paramBean);

        String requestBody = new Gson().toJson(requestBen);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/message/read", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "commentMessageRead", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "commentMessageRead", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "commentMessageRead", "url = https://api.cloud-docs.example/v1/cloudstorage/message/read");
        Call<ResponseBody> data = apiService.commentMessageRead(rb);
        return data;
    }

    /**
     * 消息删除接口
     */
    @Override
    public Call<ResponseBody> deleteMessages(int[] msgIds) {
        // Builds exactly the same body as commentMessageRead; only the path passed to
        // getAuthorization and the ApiService method differ.
        CommentMessageReadBodyBean requestBen = new CommentMessageReadBodyBean();
        CommentMessageReadBodyBean.ParamBean paramBean = new CommentMessageReadBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setMsgIds(msgIds);

        requestBen.setBase(BusinessRequestUtils.getBaseBean());
        requestBen.setParam(paramBean);

        String requestBody = new Gson().toJson(requestBen);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        // This delete path must match the URL logged below when either one changes.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/message/delete", contentMD5,
                "application/json", dateStr, nonce);

        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class);
        LogUtils.d(TAG, "deleteMessages", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "deleteMessages", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + dateStr +
                "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");
        LogUtils.d(TAG, "deleteMessages", "url = https://api.cloud-docs.example/v1/cloudstorage/message/delete");
        Call<ResponseBody> data = apiService.deleteMessages(rb);
        return data;
    }

    /**
     * 获取文档信息接口
     */
    @Override
    public Call<ResponseBody> getDocumentInfo(String fid) {
        // Sends fid as the file ID together with the session, reusing the collect/uncollect body
        // type because it has both fields.
        CollectOrUnCollectBodyBean requestBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestBean.setBase(BusinessRequestUtils.getBaseBean());
        requestBean.setParam(paramBean);

        String requestBody = new Gson().toJson(requestBean);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + requestBody);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String dateStr = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/info", contentMD5,
                "application/json", dateStr,
                nonce);

        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " +
                nonce + "\ndate = " + dateStr
                + "\nauthorization = " + authorization + "\ncontent_Type = " + "application/json");

        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/info");
        RequestBody rb = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        // Creates the service and calls it in one chain, returning the Call without running it, so
        // the caller must execute or enqueue it and handle failures.
        return RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, dateStr, nonce, authorization)
                .creat(ApiService.class)
                .getDocumentInfo(rb);
    }
}
