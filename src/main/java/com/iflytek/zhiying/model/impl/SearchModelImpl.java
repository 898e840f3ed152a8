/*
 * Builds the signed JSON POST calls for document operations: keyword search, removal, info lookup,
 * download address, opening a share and renaming. Each method fills a param bean with its
 * arguments and the stored session, attaches the common base bean and serializes the whole once
 * with Gson. That exact string is digested, then a random nonce and a GMT date are made, and all
 * of these plus the endpoint path feed the authorization value. RetrofitServiceManager receives
 * the four header values to build the ApiService. The matching service method wraps the body in a
 * Retrofit call that the caller must execute or enqueue, and no state is kept between calls.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.SearchBodyBean;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.bean.request.UpdateNameBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.SearchModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class SearchModelImpl implements SearchModel {
    private static final String TAG = "SearchModelImpl";

    //搜索文档列表
    @Override
    public Call<ResponseBody> getDocumentListData(String keywords, String fileId, int start, int size) {
        SearchBodyBean bean = new SearchBodyBean();
        SearchBodyBean.ParamBean paramBean = new SearchBodyBean.ParamBean();
        // start goes to the page field unchanged and size to the size field; no conversion between
        // page index and offset happens here.
        paramBean.setPage(start);
        paramBean.setSize(size);
        paramBean.setKeyword(keywords);
        // fileId becomes the parent file id of the search, next to the keyword.
        paramBean.setParentFileID(fileId);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        // The body sent and the digest signed both come from this single string, which keeps the
        // signature tied to the exact bytes that go out.
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        // Nonce and date are regenerated per call, so every returned call carries its own
        // authorization header values.
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/fs/search";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "getDocumentListData", "RequestBody = " + json);
        LogUtils.d(TAG, "getDocumentListData", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDocumentListData", "url = https://api.docshare.example/v1/cloudstorage/fs/search");
        return apiService.searchDocumentList(body);
    }

    //删除文档
    @Override
    public Call<ResponseBody> removeDoucment(String[] fileIds) {
        DeleteOrRverteBodyBean bean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean paramBean = new DeleteOrRverteBodyBean.ParamBean();
        // All ids travel in one request; Gson writes an empty array as [] and, with its default
        // settings, leaves a null array out of the JSON entirely.
        paramBean.setFileIDs(fileIds);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/fs/remove";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "removeDoucment", "RequestBody = " + json);
        LogUtils.d(TAG, "removeDoucment", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "removeDoucment", "url = https://api.docshare.example/v1/cloudstorage/fs/remove");
        return apiService.removeDocument(body);
    }

    //获取文档信息
    @Override
    public Call<ResponseBody> getDocumentInfo(String fileId) {
        // The info request is built from CollectOrUnCollectBodyBean, so its JSON has that bean's
        // shape: base bean plus a param holding the file id and session.
        CollectOrUnCollectBodyBean collectOrUnCollectBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fileId);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        collectOrUnCollectBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        collectOrUnCollectBodyBean.setParam(paramBean);
        String json = new Gson().toJson(collectOrUnCollectBodyBean);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + json);
        // Serializing must stay before this line, since the digest is taken over the logged string
        // and that same string becomes the body.
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/fs/info";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);
        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.docshare.example/v1/cloudstorage/fs/info");
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        // The service is built and its call created in one expression; the call is returned
        // without being run.
        return RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class).getDocumentInfo(body);
    }

    //下载地址
    @Override
    public Call<ResponseBody> getDownloadUrl(String documentFileID, String objectID) {
        UploadOrDownloadBodyBean bean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean paramBean = new UploadOrDownloadBodyBean.ParamBean();
        // Both the document file id and the object id are sent; the download address comes back in
        // the response, not from this code.
        paramBean.setFileID(documentFileID);
        paramBean.setObjectID(objectID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        LogUtils.d(TAG, "getDownloadUrl", "RequestBody = " + json);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/oss/download";
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);
        LogUtils.d(TAG, "getDownloadUrl", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDownloadUrl", "url = https://api.docshare.example/v1/cloudstorage/oss/download");
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        return RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class).downloadUrl(body);
    }

    //分享
    @Override
    public Call<ResponseBody> getShareURL(String fid) {
        ShareBodyBean bean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fid);
        // Batch change open is always sent as true; only the file id and the stored session vary
        // from call to call.
        paramBean.setBatchChangeOpen(true);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/share/open";
        // The path signed here must be kept in step with the route behind ApiService.share when
        // either changes.
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);
        LogUtils.d(TAG, "getShareURL", "RequestBody = " + json);
        LogUtils.d(TAG, "getShareURL", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "getShareURL", "url = https://api.docshare.example/v1/cloudstorage/share/open");
        return  apiService.share(body);
    }

    @Override
    public Call<ResponseBody> updateName(String fileId, String name, boolean isNew) {
        UpdateNameBodyBean bean = new UpdateNameBodyBean();
        UpdateNameBodyBean.ParamBean paramBean = new UpdateNameBodyBean.ParamBean();
        paramBean.setFileID(fileId);
        paramBean.setName(name);
        // isNew is passed through as the new flag beside the file id and the new name.
        paramBean.setNew(isNew);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(paramBean);
        String json = new Gson().toJson(bean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String fullUrl = "/v1/cloudstorage/fs/updatename";
        // Same signing order as the other methods: body string first, then digest, nonce and date,
        // then authorization over the path and those values.
        String authorization = BusinessRequestUtils.getAuthorization(fullUrl,contentMD5,"application/json",date,nonce);

        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("Content-Type:application/json"), json);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.docshare.example", contentMD5, date, nonce, authorization).
                creat(ApiService.class);
        LogUtils.d(TAG, "updateName", "RequestBody = " + json);
        LogUtils.d(TAG, "updateName", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization+"\ncontent_Type = application/json");
        LogUtils.d(TAG, "updateName", "url = https://api.docshare.example/v1/cloudstorage/fs/updatename");
        return apiService.updatename(body);
    }
}
