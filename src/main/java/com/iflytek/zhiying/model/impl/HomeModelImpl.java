/*
 * Builds signed, unexecuted Retrofit calls for the home screen's document operations: listing,
 * favouriting, removing, renaming, sharing, downloading, leaving collaboration, sync status and
 * unread-message count. Every method follows the same pipeline. It fills a request-specific
 * ParamBean with its arguments and the session read from MyApplication's preference provider, then
 * wraps it with the shared base bean from BusinessRequestUtils. It serializes that wrapper to JSON
 * with Gson, hashes the JSON, draws a nonce and a GMT date, and signs those values together with
 * the endpoint path. Those same four values configure the ApiService obtained from
 * RetrofitServiceManager. The returned Call has not been sent, so the caller must execute or
 * enqueue it.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.DocumentListBodyBean;
import com.iflytek.zhiying.bean.request.RequestPageListBean;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.bean.request.UpdateNameBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.bean.response.BaseResponsePageBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.HomeModel;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no per-instance state, so one instance can serve any number of calls; each method creates
 * its own beans, its own Gson and its own ApiService, and nothing built for one request is reused
 * by another.
 */
public class HomeModelImpl implements HomeModel {

    private static final String TAG = HomeModelImpl.class.getSimpleName();

    /**
     * Requests one page of the desktop listing; for example getDestopList(2, 20) sends page=2,
     * size=20, orderBy=1. It is the only method here whose Call is typed to
     * BaseResponsePageBean<DocumentBean>, so the converter parses the page for the caller, while
     * every other method returns a raw ResponseBody the caller must parse itself.
     */
    @Override
    public Call<BaseResponsePageBean<DocumentBean>> getDestopList(int page, int size) {
        RequestPageListBean requestPageListBean = new RequestPageListBean();

        RequestPageListBean.ParamBean paramBean = new RequestPageListBean.ParamBean();
        paramBean.setPage(page);
        paramBean.setSize(size);
        // The ordering is fixed at 1 and cannot be chosen by callers; getDocumentList hard-codes
        // the same value.
        paramBean.setOrderBy(1);
        // The session is read when the Call is built, not when it runs, so a Call created before
        // the stored session changes still carries the old value.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        requestPageListBean.setBase(BusinessRequestUtils.getBaseBean());
        requestPageListBean.setParam(paramBean);

        //请求消息体
        String bodyJson = new Gson().toJson(requestPageListBean);

        // The digest is taken over exactly the bodyJson string that is later wrapped into
        // requestBody; serialization must therefore come first, and any change to the beans after
        // this point would appear in neither the hash nor the sent body.
        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        // The nonce and date are drawn fresh for each call and passed unchanged both to
        // getAuthorization and to RetrofitServiceManager, so the signed values and the values
        // handed to the Retrofit setup always match.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The path literal is the part of the request the signature covers, and it is repeated in
        // the url log line below; changing an endpoint means editing both literals and the
        // ApiService method used at the return.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/desktop", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        // getInstance receives the base address and the four signing values for this one request,
        // so the ApiService it produces is tied to this body; reusing it for a different body
        // would pair that body with a signature computed for another.
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "getDestopList", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "getDestopList", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getDestopList", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/desktop");
        // Returns the Call without running it; nothing goes over the network until the caller
        // executes or enqueues it.
        return apiService.getDestopList(requestBody);
    }

    /**
     * Lists one page of entries for a given tab and fileID; for example getDocumentList(1, 50,
     * tab, fileID) sends page=1, size=50, that tab and fileID, with orderBy fixed at 1 as on the
     * desktop list.
     */
    @Override
    public Call<ResponseBody> getDocumentList(int pageNum, int sizeNum, int tab, String fileID) {
        DocumentListBodyBean mDocumentListBodyBean = new DocumentListBodyBean();
        DocumentListBodyBean.ParamBean paramBean = new DocumentListBodyBean.ParamBean();

        paramBean.setPage(pageNum);
        paramBean.setSize(sizeNum);
        // fileID is copied into the request as given, with no check here on null or empty values.
        paramBean.setFileID(fileID);
        paramBean.setTab(tab);
        paramBean.setOrderBy(1);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mDocumentListBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mDocumentListBodyBean.setParam(paramBean);

        // This Call returns a plain ResponseBody, so the body built here is the only part of the
        // exchange this method shapes.
        String bodyJson = new Gson().toJson(mDocumentListBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/list", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "getDocumentList", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "getDocumentList", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getDocumentList", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/list");
        return apiService.getDocumentList(requestBody);
    }

    /**
     * Marks one file as collected; only a fileID and the session go into the body, and the result
     * is returned as a raw ResponseBody.
     */
    @Override
    public Call<ResponseBody> collectDocument(String fileID) {
        CollectOrUnCollectBodyBean mCollectBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mCollectBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mCollectBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mCollectBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/collect", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "collectDocument", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "collectDocument", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "collectDocument", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/collect");
        // The ApiService method is named colloctDocument, and this path literal is the one signed
        // above, so both must change together.
        return apiService.colloctDocument(requestBody);
    }

    /**
     * Uses the same CollectOrUnCollectBodyBean shape as collectDocument; the two methods differ
     * only in the signed path and the ApiService method, so keep those two in step when editing
     * either.
     */
    @Override
    public Call<ResponseBody> unCollectDoucment(String fileID) {
        CollectOrUnCollectBodyBean mUnCollectBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mUnCollectBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mUnCollectBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mUnCollectBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/uncollect", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "unCollectDoucment", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "unCollectDoucment", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "unCollectDoucment", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/uncollect");
        return apiService.unColloctDocument(requestBody);
    }

    /**
     * Sends every id in fidList in one request; for example {"a", "b"} becomes a two-element JSON
     * array under the param object.
     */
    @Override
    public Call<ResponseBody> removeDoucment(String[] fidList) {
        DeleteOrRverteBodyBean mDeleteOrRverteBodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean paramBean = new DeleteOrRverteBodyBean.ParamBean();

        // The array is handed to the bean as is, so changes to fidList before serialization would
        // still be picked up. An empty array is sent as an empty JSON array, and with Gson's
        // default settings a null array omits the field.
        paramBean.setFileIDs(fidList);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mDeleteOrRverteBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mDeleteOrRverteBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mDeleteOrRverteBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/remove", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "removeDoucment", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "removeDoucment", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "removeDoucment", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/remove");
        return apiService.removeDocument(requestBody);
    }

    /**
     * Asks for a download address for one stored object, identified by both fileID and objectID;
     * this is the only request here that carries an objectID.
     */
    @Override
    public Call<ResponseBody> getDownloadUrl(String fileID, String objectID) {
        UploadOrDownloadBodyBean mUploadOrDownloadBodyBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean paramBean = new UploadOrDownloadBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setObjectID(objectID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mUploadOrDownloadBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mUploadOrDownloadBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mUploadOrDownloadBodyBean);
        // Logging happens before signing here, unlike most methods, but the order does not affect
        // the body, since bodyJson is already final.
        LogUtils.d(TAG, "getDownloadUrl", "RequestBody = " + bodyJson);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // This endpoint sits under the oss path rather than the fs path used by the listing and
        // favourite calls; the signature covers whichever path is written here.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/download", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "getDownloadUrl", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getDownloadUrl", "url = https://api.cloud-docs.example/v1/cloudstorage/oss/download");

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        return apiService.downloadUrl(requestBody);
    }

    /**
     * Opens sharing for one file and returns the server's raw response. It shares ShareBodyBean
     * with exitCooperation, queryFsSyncStatus and getShareInfo.
     */
    @Override
    public Call<ResponseBody> getShareURL(String fileID) {
        ShareBodyBean mShareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        // batchChangeOpen is always set to true here; the other three methods that use
        // ShareBodyBean never set it, so their requests carry whatever the bean holds by default.
        paramBean.setBatchChangeOpen(true);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mShareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mShareBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mShareBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path must stay identical to the one in the url log line below, which is
        // written only after the ApiService is obtained.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/share/open", contentMD5,
                "application/json", date, nonce);

        LogUtils.d(TAG, "getShareURL", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "getShareURL", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");


        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "getShareURL", "url = https://api.cloud-docs.example/v1/cloudstorage/share/open");
        return apiService.share(requestBody);
    }

    /**
     * Renames one file; isNew is passed through unchanged as the bean's new flag, so callers
     * choose it per request.
     */
    @Override
    public Call<ResponseBody> updateName(String fileID, String fileName, boolean isNew) {
        UpdateNameBodyBean mUpdateNameBodyBean = new UpdateNameBodyBean();
        UpdateNameBodyBean.ParamBean paramBean = new UpdateNameBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        // fileName goes into the JSON as given; Gson escapes it, and the MD5 is computed over the
        // escaped text that is actually sent.
        paramBean.setName(fileName);
        paramBean.setNew(isNew);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mUpdateNameBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mUpdateNameBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mUpdateNameBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/updatename", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "updateName", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "updateName", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "updateName", "url = https://api.cloud-docs.example/v1/cloudstorage/fs/updatename");
        return apiService.updatename(requestBody);
    }

    /**
     * Removes the current user from a file's collaboration. It reuses ShareBodyBean with only
     * fileID and session filled in, and is signed against the collaborate/user/exit path.
     */
    @Override
    public Call<ResponseBody> exitCooperation(String fileID) {
        ShareBodyBean mShareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mShareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mShareBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mShareBodyBean);
        // Logging comes right after serialization and before the signing values exist; the second
        // log line, further down, adds those values.
        LogUtils.d(TAG, "exitCooperation", "RequestBody = " + bodyJson);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/exit", contentMD5,
                "application/json", date, nonce);

        LogUtils.d(TAG, "exitCooperation", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "exitCooperation", "url = https://api.cloud-docs.example/v1/cloudstorage/collaborate/user/exit");

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);
        return apiService.exitCooperation(requestBody);
    }

    /**
     * Asks for the sync status of the entry identified by fileID, using ShareBodyBean as the body
     * shape. It is signed against a path under folder rather than fs.
     */
    @Override
    public Call<ResponseBody> queryFsSyncStatus(String fileID) {
        ShareBodyBean mShareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mShareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mShareBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mShareBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // This path is longer than the others, but it is built the same way; getAuthorization
        // receives it verbatim along with the same MD5, content type, date and nonce order used
        // everywhere here.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/folder/queryFsSyncStatus", contentMD5,
                "application/json", date, nonce);

        LogUtils.d(TAG, "queryFsSyncStatus", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "queryFsSyncStatus", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "queryFsSyncStatus", "url = https://api.cloud-docs.example/v1/cloudstorage/folder/queryFsSyncStatus");

        // queryFsSyncStatus on ApiService is the method paired with the path signed above.
        return apiService.queryFsSyncStatus(requestBody);
    }

    /**
     * Requests the unread message count; the body carries nothing but the session inside a
     * BusinessLoginBodyBean, so the count depends only on who is signed in.
     */
    @Override
    public Call<ResponseBody> getMessageUnreadCount() {
        BusinessLoginBodyBean mBusinessLoginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();

        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mBusinessLoginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mBusinessLoginBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mBusinessLoginBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // Even with no request-specific fields, the JSON still holds the base bean and session, so
        // the MD5 and signature vary with them and with the fresh nonce and date.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/message/count", contentMD5,
                "application/json", date, nonce);

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "getMessageUnreadCount", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "getMessageUnreadCount", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");
        LogUtils.d(TAG, "getMessageUnreadCount", "url = https://api.cloud-docs.example/v1/cloudstorage/message/count");
        return apiService.getMessageUnreadCount(requestBody);
    }

    /**
     * Fetches share details for one file, reusing ShareBodyBean with only fileID and session set,
     * without the batchChangeOpen flag that getShareURL adds.
     */
    @Override
    public Call<ResponseBody> getShareInfo(String fileID) {
        ShareBodyBean mShareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();

        paramBean.setFileID(fileID);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        mShareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        mShareBodyBean.setParam(paramBean);

        String bodyJson = new Gson().toJson(mShareBodyBean);

        String contentMD5 = BusinessRequestUtils.getContentMD5(bodyJson);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path here is under get/share rather than share; mixing it up with
        // getShareURL's path would pair this body with the wrong endpoint's signature.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/get/share/info", contentMD5,
                "application/json", date, nonce);

        LogUtils.d(TAG, "getShareInfo", "RequestBody = " + bodyJson);
        LogUtils.d(TAG, "getShareInfo", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce +
                "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = application/json");

        RequestBody requestBody = RequestBody.create(MediaType.parse("Content-Type:application/json"), bodyJson);
        ApiService apiService = RetrofitServiceManager
                .getInstance("https://api.cloud-docs.example", contentMD5, date, nonce, authorization).creat(ApiService.class);

        LogUtils.d(TAG, "getShareInfo", "url = https://api.cloud-docs.example/v1/cloudstorage/get/share/info");
        // Returns the unexecuted Call for the share-info request; the caller parses the raw
        // ResponseBody.
        return apiService.getShareInfo(requestBody);
    }

}
