/*
 * Builds signed HTTP calls for one document: its collaboration edit history queried by a
 * timestamp, and a download address for a stored object. Both methods fill a param bean with their
 * arguments and the stored session, add the shared base bean, and serialize once with Gson. From
 * that JSON and the endpoint path they derive the MD5, nonce, GMT time and authorization, and
 * obtain an ApiService through RetrofitServiceManager with those header values. Each returns an
 * unexecuted Call for the caller to run.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CooperationHistoryBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.CooperationHistoryModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no state besides TAG; each method builds its request from scratch, so the two methods can
 * be called in any order.
 */
public class CooperationHistoryModelImpl implements CooperationHistoryModel {
    private static final String TAG = CooperationHistoryModelImpl.class.getSimpleName();
    /**
     * 获取文档协作历史修改记录
     * @param fileId         文件标识
     * @param queryTimestamp 查询时间戳
     */
    @Override
    public Call<ResponseBody> getDocumentHistory(String fileId,Long queryTimestamp) {
        /**
         * 构建参数
         */
        CooperationHistoryBodyBean cooperationHistoryBodyBean = new CooperationHistoryBodyBean();
        CooperationHistoryBodyBean.ParamBean paramBean = new CooperationHistoryBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setFileID(fileId);
        // queryTimestamp is a boxed Long, so null is accepted here; a default Gson then omits the
        // field from the body rather than sending null.
        paramBean.setQueryTimestamp(queryTimestamp);
        cooperationHistoryBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        cooperationHistoryBodyBean.setParam(paramBean);

        /**
         * 构建请求体
         */
        Gson gson = new Gson();
        // This single JSON string is both hashed and sent, so every bean field must be set before
        // this line.
        String json = gson.toJson(cooperationHistoryBodyBean);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // The history path signed here is the same one shown in the logged address below; the
        // content type string and the header values are the ones handed to getInstance next.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/history/list",
                contentMD5,"application/json",gmtTime,nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);

        // The service is built before the logs are written, which does not matter to the request,
        // since its body and headers are already fixed at this point.
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG,"getDocumentHistory","RequestBody = " + json);
        LogUtils.d(TAG,"getDocumentHistory","\ncontentMD5 = " + contentMD5 + "\nnonce = "
                + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"getDocumentHistory",
                "url = https://api.docs-service.example/v1/cloudstorage/collaborate/history/list");
        /**
         * 发送请求
         */
        return apiService.cooperationHistoryList(requestBody);
    }

    /**
     * 获取下载链接
     * @param fileID 文件标识
     * @param objectID 文件的objectID
     */
    @Override
    public Call<ResponseBody> getDownloadUrl(String fileID, String objectID) {
        /**
         * 构建参数
         */
        UploadOrDownloadBodyBean uploadOrDownloadBodyBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean param = new UploadOrDownloadBodyBean.ParamBean();
        param.setFileID(fileID);
        param.setObjectID(objectID);
        // The download request is built exactly as in CollectModelImpl.getDownloadUrl, so the same
        // fileID, objectID and session produce the same body and signed path.
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        uploadOrDownloadBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        uploadOrDownloadBodyBean.setParam(param);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        String json = gson.toJson(uploadOrDownloadBodyBean);
        LogUtils.d(TAG,"getDownloadUrl","RequestBody = " + json);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/download", contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG,"getDownloadUrl","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"getDownloadUrl","url = https://api.docs-service.example/v1/cloudstorage/oss/download");

        /**
         * 发送请求
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // Returned without being sent; the caller runs the Call and reads the ResponseBody.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).downloadUrl(requestBody);
        return call;
    }
}
