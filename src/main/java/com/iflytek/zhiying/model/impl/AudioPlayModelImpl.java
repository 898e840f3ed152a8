/*
 * Builds two signed cloud-storage requests, one for a document's info and one for a file's
 * download address, each returned as an unexecuted Retrofit call. Both methods follow the same
 * sequence: fill a param bean with the given ids and the session stored in preferences, attach the
 * shared base bean, and serialize the result with Gson. They then digest that JSON, make a nonce
 * and a GMT date, get an authorization for the endpoint path, and pass all of these to
 * RetrofitServiceManager. The session is read when the call is built, not when it runs.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.AudioPlayModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class AudioPlayModelImpl implements AudioPlayModel {
    private static final String TAG = AudioPlayModelImpl.class.getSimpleName();

    @Override
    public Call<ResponseBody> getDocumentInfo(String fid) {
        // The info request uses the collect/uncollect body bean, and its param carries only the
        // file id and the session.
        CollectOrUnCollectBodyBean getDocumentInfoBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        getDocumentInfoBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        getDocumentInfoBodyBean.setParam(paramBean);
        // This JSON string is both digested and sent, so it must stay unchanged between the two
        // steps.
        String json = new Gson().toJson(getDocumentInfoBodyBean);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + json);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // The path signed here must match the endpoint the call is sent to, or the signature
        // covers a different request.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/info", contentMD5, content_Type, date, nonce);
        LogUtils.d(TAG, "getDocumentInfo", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.docs-cloud.example/v1/cloudstorage/fs/info");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The same digest, date and nonce used for signing go to RetrofitServiceManager along with
        // the authorization.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-cloud.example", contentMD5, date, nonce,
                authorization).creat(ApiService.class).getDocumentInfo(body);

        return call;
    }

    @Override
    public Call<ResponseBody> getDownloadUrl(String fileID, String objectID) {
        // The download request also needs the object id next to the file id; both are passed as
        // given, with no null check here.
        UploadOrDownloadBodyBean bodyBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean paramBean = new UploadOrDownloadBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setObjectID(objectID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        String json = new Gson().toJson(bodyBean);
        LogUtils.d(TAG, "getDownloadUrl", "RequestBody = " + json);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // Signing follows the same steps as the info request, with only the path changed.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/download", contentMD5, content_Type, date, nonce);
        LogUtils.d(TAG, "getDownloadUrl", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "getDownloadUrl", "url = https://api.docs-cloud.example/v1/cloudstorage/oss/download");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The ApiService method is downloadUrl, and the caller must still execute the returned
        // Call.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-cloud.example", contentMD5, date, nonce,
                authorization).creat(ApiService.class).downloadUrl(body);

        return call;
    }
}
