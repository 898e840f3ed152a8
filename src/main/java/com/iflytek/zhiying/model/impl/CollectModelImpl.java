/*
 * Builds signed HTTP calls for a user's collected files: listing them, adding or removing one,
 * deleting several, renaming one, and fetching a download address. Every method runs the same
 * fixed sequence. It fills a param bean with its arguments and the stored session, wraps it with
 * the shared base bean, and serializes it once with Gson. From that JSON and the endpoint path it
 * derives the content MD5, nonce, GMT time and authorization string, then hands those header
 * values to RetrofitServiceManager and calls the matching ApiService method. No state is kept
 * between calls apart from TAG, and each returned Call is left unexecuted for the caller to run.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.RequestPageListBean;
import com.iflytek.zhiying.bean.request.UpdateNameBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.CollectModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 收藏model的实现类
 * 页面数据的获取以及业务的处理
 */
public class CollectModelImpl implements CollectModel {
    /**
     * Passed as the first argument of every LogUtils.d call, so each log line from this class
     * carries its simple name, CollectModelImpl.
     */
    private static final String TAG = CollectModelImpl.class.getSimpleName();
    /**
     * 获取收藏列表
     *
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    @Override
    public Call<ResponseBody> getCollectionList(int pageNum, int pageSize) {
        /**
         * 构建参数
         */
        RequestPageListBean requestPageListBean = new RequestPageListBean();
        // The param bean holds the per-request values and the session, while the base bean set
        // below sits beside it as the other half of the same request object.
        RequestPageListBean.ParamBean paramBean = new RequestPageListBean.ParamBean();
        paramBean.setPage(pageNum);
        paramBean.setSize(pageSize);
        // The order value is fixed at 1, so callers only choose the page and its size; pageNum 2
        // with pageSize 20 serializes as page 2, size 20, order 1.
        paramBean.setOrderBy(1);
        // The session is read from the preferences on every call, so a session changed there is
        // used by the next request without anything in this class being rebuilt.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        requestPageListBean.setBase(BusinessRequestUtils.getBaseBean());
        requestPageListBean.setParam(paramBean);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        // The JSON is produced once, and this same string feeds both the MD5 and the request body;
        // a bean field set after this line would reach neither, so all fields must be filled
        // before serializing.
        String json = gson.toJson(requestPageListBean);
        LogUtils.d(TAG,"getCollectionList","RequestBody = " + json);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        // A fresh nonce and timestamp are taken per request, so two calls with identical bodies
        // still carry different signing headers.
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // The authorization covers the endpoint path, the body MD5, the content type string, the
        // time and the nonce, so the values later sent as headers must be these exact ones; the
        // signed path is the same one written in the logged address below.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collection/list", contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG,"getCollectionList","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                 + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"getCollectionList","url = https://api.docs-service.example/v1/cloudstorage/collection/list");

        /**
         * 发送网络请求
         */
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The four header values travel into getInstance together with the base address; the Call
        // is returned unsent, because a Retrofit Call only runs once the caller invokes execute or
        // enqueue on it.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).getCollection(body);
        return call;
    }

    /**
     * 收藏
     * @param fileID 文件标识
     */
    @Override
    public Call<ResponseBody> collectDocument(String fileID){
        /**
         * 构建参数
         */
        CollectOrUnCollectBodyBean collectOrUnCollectBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean param = new CollectOrUnCollectBodyBean.ParamBean();
        // If fileID is null, a default Gson leaves the field out of the JSON instead of writing
        // null, and the MD5 is then taken over that shorter body.
        param.setFileID(fileID);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        collectOrUnCollectBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        collectOrUnCollectBodyBean.setParam(param);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        String json = gson.toJson(collectOrUnCollectBodyBean);
        LogUtils.d(TAG,"collectDocument","RequestBody = " + json);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // Same signing steps as the list request, but over the collect path, and the body holds a
        // file identifier plus session instead of paging values.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/collect", contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG,"collectDocument","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"collectDocument","url = https://api.docs-service.example/v1/cloudstorage/fs/collect");

    /**
     * 发送请求
     */
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // Hands back the unsent Call from colloctDocument; running it and reading the response is
        // the caller's job.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).colloctDocument(requestBody);
        return call;
    }

    /**
     * 取消收藏
     * @param fileID 文件标识
     */
    @Override
    public Call<ResponseBody> unCollectDocument(String fileID){
        /**
         * 构建参数
         */
        CollectOrUnCollectBodyBean collectOrUnCollectBodyBean = new CollectOrUnCollectBodyBean();
        // Uses the same bean type as collecting, so for the same fileID and session the two bodies
        // are identical; only the signed path and the ApiService method called tell the two
        // requests apart.
        CollectOrUnCollectBodyBean.ParamBean param = new CollectOrUnCollectBodyBean.ParamBean();
        param.setFileID(fileID);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        collectOrUnCollectBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        collectOrUnCollectBodyBean.setParam(param);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        String json = gson.toJson(collectOrUnCollectBodyBean);
        LogUtils.d(TAG,"unCollectDocument","RequestBody = " + json);

        /**
         * 构建网络请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/uncollect", contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG,"unCollectDocument","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"unCollectDocument","url = https://api.docs-service.example/v1/cloudstorage/fs/uncollect");

        /**
         * 发送请求
         * */
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).unColloctDocument(requestBody);
        return call;
    }

    /**
     * 删除文件（批量）
     * @param fidList 文件标识数组
     */
    @Override
    public Call<ResponseBody> removeDoucment(String[] fidList){
        /**
         * 构建参数
         */
        DeleteOrRverteBodyBean deleteOrRverteBodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean param = new DeleteOrRverteBodyBean.ParamBean();
        // The whole array is set as one field, which Gson writes as a JSON array, so several files
        // go out in a single signed request; nothing here checks the array's length or entries,
        // and an empty array still yields a body and a Call.
        param.setFileIDs(fidList);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        deleteOrRverteBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        deleteOrRverteBodyBean.setParam(param);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        String json = gson.toJson(deleteOrRverteBodyBean);
        LogUtils.d(TAG,"removeDoucment","RequestBody = " + json);
        /**
         * 构建网络请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        // Signed over the remove path with the MD5 of the body holding the full identifier array,
        // so the array cannot be changed after serializing without the digest no longer matching.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/remove", contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG,"removeDoucment","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"removeDoucment","url = https://api.docs-service.example/v1/cloudstorage/fs/remove");


        /**
         * 发送请求
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).removeDocument(requestBody);
        return call;
    }

    /**
     * 修改文件名
     *
     * @param fileID   文件标识
     * @param fileName 文件名
     * @param isNew    是否为新文件
     */
    @Override
    public Call<ResponseBody> updateName(String fileID, String fileName, boolean isNew) {
        /**
         * 构建参数
         */
        UpdateNameBodyBean updateNameBodyBean = new UpdateNameBodyBean();
        UpdateNameBodyBean.ParamBean param = new UpdateNameBodyBean.ParamBean();
        param.setFileID(fileID);
        param.setName(fileName);
        // isNew is copied unchanged into the body; this method does not branch on it.
        param.setNew(isNew);
        param.setSession(MyApplication.mPreferenceProvider.getSession());
        updateNameBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        updateNameBodyBean.setParam(param);

        /**
         * 构建请求body
         */
        Gson gson = new Gson();
        // Serialized once here, and the MD5, the authorization and the request body all come from
        // this one string.
        String json = gson.toJson(updateNameBodyBean);

        /**
         * 构建请求头
         */
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String gmtTime = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/updatename", contentMD5, "application/json", gmtTime, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class);

        // Here the logs come after the service is built; this order has no effect on the request
        // because the JSON and headers are already fixed.
        LogUtils.d(TAG,"updateName","RequestBody = " + json);
        LogUtils.d(TAG,"updateName","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"updateName","url = https://api.docs-service.example/v1/cloudstorage/fs/updatename");
        /**
         * 发送请求
         */
        Call<ResponseBody> call = apiService.updatename(requestBody);
        return call;
    }

    /**
     * 获取下载链接
     *
     * @param fileID   文件标识
     * @param objectID 文件object标识
     */
    @Override
    public Call<ResponseBody> getDownloadUrl(String fileID, String objectID) {
        /**
         * 构建参数
         */
        UploadOrDownloadBodyBean uploadOrDownloadBodyBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean param = new UploadOrDownloadBodyBean.ParamBean();
        param.setFileID(fileID);
        // Both identifiers go into one body and neither is checked here; a null one is dropped
        // from the JSON by the default Gson rather than sent as null.
        param.setObjectID(objectID);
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
        // Signed over the download path; CooperationHistoryModelImpl.getDownloadUrl builds the
        // same body and path, so both give matching requests for the same inputs.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/download", contentMD5, "application/json", gmtTime, nonce);
        LogUtils.d(TAG,"getDownloadUrl","\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + gmtTime + "\nauthorization = " + authorization
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG,"getDownloadUrl","url = https://api.docs-service.example/v1/cloudstorage/oss/download");

        /**
         * 发送请求
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The Call from downloadUrl is returned unsent, and reading anything out of the
        // ResponseBody is left to the caller.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMD5, gmtTime, nonce, authorization).creat(ApiService.class).downloadUrl(requestBody);
        return call;
    }
}
