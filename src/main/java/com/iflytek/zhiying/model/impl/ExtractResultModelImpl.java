/*
 * Builds signed requests for operations on stored documents: fetching one document's info, listing
 * a page, marking and unmarking as collected, removing a batch, opening a share and querying sync
 * status. Each of the seven methods fills a parameter bean with its arguments and the stored
 * session, wraps it under the base bean and serializes it with Gson. It then digests that JSON,
 * draws a nonce and a GMT date, and signs the endpoint path with them. Finally it passes the base
 * address and these values to RetrofitServiceManager to obtain ApiService. Each method returns
 * that service's call unexecuted, leaving sending, threading and error handling to the caller.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.DocumentListBodyBean;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.ExtractResultModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ExtractResultModelImpl implements ExtractResultModel {
    private static final String TAG = ExtractResultModelImpl.class.getSimpleName();

    /**
     * Reuses the collect/uncollect body type, because the info request carries only a fileID and
     * the session. Its JSON shape matches collectDocument's, and only the signed path and the
     * ApiService method tell the two operations apart.
     */
    @Override
    public Call<ResponseBody> getDocumentInfo(String fileIDStr) {
        CollectOrUnCollectBodyBean bodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fileIDStr);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        // contentMD5 is computed over jsonStr, the exact string given to RequestBody.create below,
        // so a change to the bean after serialization would reach neither the digest nor the body.
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/info", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        // getInstance takes the per-request digest, date, nonce and authorization, so the service
        // is fetched after they are computed and is fetched again on each method call.
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "getDocumentInfo", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.docsvc.example/v1/cloudstorage/fs/info");

        return mService.getDocumentInfo(body);
    }

    /**
     * The body and signing match DocumentTypeModelImpl.getDocumentList, including the order fixed
     * at 1. For example, (1, 20, fid) requests page 1 of size 20 under that fileID, with no bounds
     * check before sending.
     */
    @Override
    public Call<ResponseBody> getDocumentList(int pageNum, int sizeNum, String fileID) {
        DocumentListBodyBean bodyBean = new DocumentListBodyBean();
        DocumentListBodyBean.ParamBean paramBean = new DocumentListBodyBean.ParamBean();
        paramBean.setPage(pageNum);
        paramBean.setSize(sizeNum);
        paramBean.setFileID(fileID);
        paramBean.setOrderBy(1);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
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

    /**
     * Signs the collect path and sends through colloctDocument. unCollectDoucment builds an
     * identical body and differs only in the signed path and the ApiService method, so keep the
     * two bodies in step when changing either.
     */
    @Override
    public Call<ResponseBody> collectDocument(String fileID) {
        CollectOrUnCollectBodyBean bodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/collect", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "collectDocument", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "collectDocument", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "collectDocument", "url = https://api.docsvc.example/v1/cloudstorage/fs/collect");
        return mService.colloctDocument(body);
    }

    /**
     * Mirror of collectDocument with the uncollect path and unColloctDocument.
     */
    @Override
    public Call<ResponseBody> unCollectDoucment(String fileID) {
        CollectOrUnCollectBodyBean bodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/uncollect", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "unCollectDoucment", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "unCollectDoucment", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "unCollectDoucment", "url = https://api.docsvc.example/v1/cloudstorage/fs/uncollect");
        return mService.unColloctDocument(body);
    }

    /**
     * fidList goes into the body as one array, so a single request carries every listed ID. With
     * Gson's defaults, a null array is omitted from the JSON and an empty one is sent as [].
     * Duplicate IDs are not filtered here.
     */
    @Override
    public Call<ResponseBody> removeDoucment(String[] fidList) {
        DeleteOrRverteBodyBean bodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean paramBean = new DeleteOrRverteBodyBean.ParamBean();
        paramBean.setFileIDs(fidList);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The digest, date and nonce passed to getAuthorization must be the same values given to
        // RetrofitServiceManager below; regenerating any of them between the two calls would pair
        // the request with a signature computed over other values.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/remove", contentMD5,
                "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "removeDoucment", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "removeDoucment", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "removeDoucment", "url = https://api.docsvc.example/v1/cloudstorage/fs/remove");
        return mService.removeDocument(body);
    }

    /**
     * Turns on batchChangeOpen before serializing. queryFsSyncStatus reuses ShareBodyBean without
     * setting this flag, so its body leaves the flag at whatever the bean defaults to.
     */
    @Override
    public Call<ResponseBody> getShareURL(String fid) {
        ShareBodyBean bodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setBatchChangeOpen(true);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/share/open", contentMD5,
                "application/json", date, nonce);
        // Here the logging comes before the body and service are built, unlike the other methods.
        // It reads only jsonStr and the signature values, so this order has no effect on the
        // request.
        LogUtils.d(TAG, "getShareURL", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "getShareURL", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "getShareURL", "url = https://api.docsvc.example/v1/cloudstorage/share/open");
        return mService.share(body);
    }

    /**
     * Signs the sync-status path under folder rather than fs and sends through queryFsSyncStatus;
     * only fileID and the session are set on the share body.
     */
    @Override
    public Call<ResponseBody> queryFsSyncStatus(String fid) {
        ShareBodyBean bodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(bodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(jsonStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/folder/queryFsSyncStatus", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "queryFsSyncStatus", "RequestBody = " + jsonStr);
        LogUtils.d(TAG, "queryFsSyncStatus", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "content_Type = application/json");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), jsonStr);
        ApiService mService = RetrofitServiceManager.getInstance("https://api.docsvc.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "queryFsSyncStatus", "url = https://api.docsvc.example/v1/cloudstorage/folder/queryFsSyncStatus");
        return mService.queryFsSyncStatus(body);
    }

}
