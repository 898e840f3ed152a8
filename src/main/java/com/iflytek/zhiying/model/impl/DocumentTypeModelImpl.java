/*
 * Builds and signs a request for one page of a document listing and returns the Retrofit call
 * without sending it. The method fills a parameter bean with paging values, the given fileID and
 * the stored session, then wraps it under the shared base bean. It serializes the body with Gson
 * and derives a content digest, nonce, GMT date and authorization string from that exact JSON.
 * RetrofitServiceManager takes the base address and those values, and the ApiService it yields
 * supplies the call.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.DocumentListBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.DocumentTypeModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class DocumentTypeModelImpl implements DocumentTypeModel {
    private static final String TAG = DocumentTypeModelImpl.class.getSimpleName();

    public DocumentTypeModelImpl() {
    }

    /**
     * pageNum and sizeNum are copied into the body unchanged, so getDocumentList(2, 20, id) asks
     * for page 2 with size 20; no range check happens here. The returned call has not been sent,
     * so the caller must execute or enqueue it.
     */
    @Override
    public Call<ResponseBody> getDocumentList(int pageNum, int sizeNum, String fileID) {
        DocumentListBodyBean bodyBean = new DocumentListBodyBean();
        DocumentListBodyBean.ParamBean paramBean = new DocumentListBodyBean.ParamBean();
        paramBean.setPage(pageNum);
        paramBean.setSize(sizeNum);
        paramBean.setFileID(fileID);
        // Order is fixed at 1 rather than taken from the caller.
        paramBean.setOrderBy(1);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        // The digest is taken over jsonStr, the same string later placed in the body; serializing
        // again or changing the bean after this point would leave the digest and signature out of
        // step with the body.
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/list", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "getDocumentList", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "getDocumentList", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getDocumentList", "url = https://api.docsvc.example/v1/cloudstorage/fs/list");

        return mService.getDocumentList(body);
    }
}
