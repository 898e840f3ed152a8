/*
 * Builds and signs the JSON requests that the app sends to the cloud document storage service, and
 * hands them back as Retrofit calls that have not been sent yet. Every method follows the same
 * pipeline: fill a request bean's ParamBean with file identifiers and the session, attach the
 * shared base block, serialize it once with Gson, derive a content MD5, a random nonce and a GMT
 * date, and sign those together with the endpoint path. The signing values are passed to
 * RetrofitServiceManager.getInstance along with the host, and the ApiService proxy built from it
 * issues the matching endpoint call. The only state shared across methods is read from
 * MyApplication's preference provider at call time, so the session must be stored before any of
 * these are invoked.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.DocumentListBodyBean;
import com.iflytek.zhiying.bean.request.EditCooperationBodyBean;
import com.iflytek.zhiying.bean.request.JoinCollaborationBodyBean;
import com.iflytek.zhiying.bean.request.ShareBodyBean;
import com.iflytek.zhiying.bean.request.UpdateNameBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no per-request state between calls: every method builds a new bean, a new Gson instance
 * and new signing values, so repeated or concurrent calls do not share request data.
 */
public class DocumentModelImpl implements DocumentModel {
    /**
     * Log tag for every debug line in this class; getSimpleName resolves to "DocumentModelImpl".
     */
    private static final String TAG = DocumentModelImpl.class.getSimpleName();

    /**
     * Requests a single file's info from fs/info. It reuses CollectOrUnCollectBodyBean because
     * this request carries only a file ID and a session, the same two params the collect calls
     * send.
     */
    @Override
    public Call<ResponseBody> getDocumentInfo(String fid) {
        CollectOrUnCollectBodyBean collectOrUnCollectBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        // The session is read from preferences at the moment of the call, so a request built
        // before login or after logout carries whatever session value is stored at that time.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        collectOrUnCollectBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        collectOrUnCollectBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        // This JSON string is the single source for both the MD5 and the request body below;
        // serializing the bean a second time or changing it after this line would let the hash and
        // the sent bytes diverge.
        String requestBody = gson.toJson(collectOrUnCollectBodyBean);
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + requestBody);

        // The content MD5 is computed over the exact serialized string, which is why the
        // RequestBody further down is created from requestBody and not from the bean.
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        // A fresh nonce and date are generated per call, so two calls with the same fid still
        // produce different authorization values.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signature covers the endpoint path, the content MD5, the content type, the date and
        // the nonce; the path passed here is the same one the next log line reports as the request
        // URL, so both need to change together if the endpoint moves.
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/info", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDocumentInfo", "url = https://api.cloudnotes.example/v1/cloudstorage/fs/info");

        // The body is created from the same JSON string that was hashed above.
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        // The signing values travel to the HTTP layer through getInstance, so they must be the
        // very values passed to getAuthorization; mixing a nonce or date from another call would
        // make the signature disagree with the headers built from them.
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .getDocumentInfo(body);
    }

    /**
     * Lists files under the folder fid via fs/list. page, size, tab and orderBy are forwarded
     * unchanged with no range checks here, so any paging or sorting validation is left to the
     * caller or the server.
     */
    @Override
    public Call<ResponseBody> getDocumentList(int page, int size, String fid, int tab, int orderBy) {
        DocumentListBodyBean documentListBodyBean = new DocumentListBodyBean();
        DocumentListBodyBean.ParamBean paramBean = new DocumentListBodyBean.ParamBean();
        // For example getDocumentList(1, 20, "root", 0, 1) produces a param block with page 1,
        // size 20, fileID "root", tab 0 and orderBy 1, plus the stored session.
        paramBean.setPage(page);
        paramBean.setSize(size);
        paramBean.setFileID(fid);
        paramBean.setTab(tab);
        paramBean.setOrderBy(orderBy);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        documentListBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        documentListBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(documentListBodyBean);
        LogUtils.d(TAG, "getDocumentList", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/list", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "getDocumentList", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDocumentList", "url = https://api.cloudnotes.example/v1/cloudstorage/fs/list");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .getDocumentList(body);
    }

    /**
     * Marks a file as collected via fs/collect. For fid "abc" the param block holds fileID "abc"
     * and the session, and the signed path is /v1/cloudstorage/fs/collect.
     */
    @Override
    public Call<ResponseBody> collectDocument(String fid) {
        CollectOrUnCollectBodyBean fileHandleBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        fileHandleBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        fileHandleBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(fileHandleBodyBean);
        LogUtils.d(TAG, "collectDocument", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/collect", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "collectDocument", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "collectDocument", "url = https://api.cloudnotes.example/v1/cloudstorage/fs/collect");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .colloctDocument(body);
    }

    /**
     * Reverses collectDocument via fs/uncollect. The body is identical in shape to the collect
     * request, so only the signed path and the ApiService method distinguish the two.
     */
    @Override
    public Call<ResponseBody> unCollectDoucment(String fid) {
        CollectOrUnCollectBodyBean fileHandleBodyBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean paramBean = new CollectOrUnCollectBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        fileHandleBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        fileHandleBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(fileHandleBodyBean);
        LogUtils.d(TAG, "unCollectDoucment", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/uncollect", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "unCollectDoucment", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "unCollectDoucment", "url = https://api.cloudnotes.example/v1/cloudstorage/fs/uncollect");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .unColloctDocument(body);
    }

    /**
     * Removes one or more files via fs/remove in a single request. The caller's array is placed in
     * the body as given, so a call with two IDs sends both in fileIDs.
     */
    @Override
    public Call<ResponseBody> removeDoucment(String[] fid) {
        DeleteOrRverteBodyBean deleteOrRverteBodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean paramBean = new DeleteOrRverteBodyBean.ParamBean();
        // The array is not copied or checked here; an empty array is serialized and sent as-is.
        paramBean.setFileIDs(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        deleteOrRverteBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        deleteOrRverteBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(deleteOrRverteBodyBean);
        LogUtils.d(TAG, "removeDoucment", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/remove", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "removeDoucment", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "removeDoucment", "url = https://api.cloudnotes.example/v1/cloudstorage/fs/remove");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .removeDocument(body);
    }

    /**
     * Accepts a collaboration request for a file via collaboration/permit. Unlike the other
     * methods, the session comes from the caller and the current user's ID from preferences, so
     * the request can carry a session other than the stored one.
     */
    @Override
    public Call<ResponseBody> joinCollaboration(String fid, String requestId, String session) {
        JoinCollaborationBodyBean fileShareBodyBean = new JoinCollaborationBodyBean();
        JoinCollaborationBodyBean.ParamBean paramBean = new JoinCollaborationBodyBean.ParamBean();
        // The endpoint's bean takes an array of file IDs, so the single fid is wrapped in a
        // one-element array.
        paramBean.setFileIDs(new String[]{fid});
        paramBean.setRequestID(requestId);
        paramBean.setSession(session);
        // The user ID is read from preferences at call time; if no user is stored, whatever value
        // the provider returns is serialized.
        paramBean.setUserID(MyApplication.mPreferenceProvider.getUesrId());
        fileShareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        fileShareBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(fileShareBodyBean);
        LogUtils.d(TAG, "joinCollaboration", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaboration/permit", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "joinCollaboration", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        // The service proxy is created before the URL is logged, but that ordering has no effect
        // on the request; only the signing values passed to getInstance matter.
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize).creat(ApiService.class);
        LogUtils.d(TAG, "joinCollaboration", "url = https://api.cloudnotes.example/v1/cloudstorage/collaboration/permit");
        return apiService.permit(body);
    }

    /**
     * Asks oss/download for a download URL for one stored object of a file. The optid argument is
     * sent as objectID alongside the fileID.
     */
    @Override
    public Call<ResponseBody> getDownloadUrl(String fid, String optid) {
        UploadOrDownloadBodyBean uploadOrDownloadBodyBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean paramBean = new UploadOrDownloadBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setObjectID(optid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        uploadOrDownloadBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        uploadOrDownloadBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(uploadOrDownloadBodyBean);
        LogUtils.d(TAG, "getDownloadUrl", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/oss/download", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "getDownloadUrl", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getDownloadUrl", "url = https://api.cloudnotes.example/v1/cloudstorage/oss/download");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .downloadUrl(body);
    }

    /**
     * Opens sharing for a file via share/open and returns the call whose response carries the
     * share URL.
     */
    @Override
    public Call<ResponseBody> getShareURL(String fid) {
        ShareBodyBean shareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fid);
        // batchChangeOpen is set to true only in this method; the other ShareBodyBean requests in
        // this class leave it unset.
        paramBean.setBatchChangeOpen(true);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(shareBodyBean);
        // Here the hash and signature are computed before the request body is logged; logging
        // order does not affect the signed values.
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/share/open", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "onRequestShareURL", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "onRequestShareURL", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        // The proxy is stored in a local before the call is made, which lets the URL log line sit
        // between creation and the request.
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize).creat(ApiService.class);
        LogUtils.d(TAG, "onRequestShareURL", "url = https://api.cloudnotes.example/v1/cloudstorage/share/open");
        return service.share(body);
    }

    /**
     * Queries folder/queryFsSyncStatus for a file. It reuses ShareBodyBean only for its fileID and
     * session fields and does not set batchChangeOpen.
     */
    @Override
    public Call<ResponseBody> queryFsSyncStatus(String fid) {
        ShareBodyBean shareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(shareBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/folder/queryFsSyncStatus", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "queryFsSyncStatus", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "queryFsSyncStatus", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize).creat(ApiService.class);
        LogUtils.d(TAG, "queryFsSyncStatus", "url = https://api.cloudnotes.example/v1/cloudstorage/folder/queryFsSyncStatus");
        return service.queryFsSyncStatus(body);
    }

    /**
     * Renames a file via fs/updatename. The new name is passed through unchanged, so trimming,
     * empty names or duplicates are not handled here.
     */
    @Override
    public Call<ResponseBody> updateName(String fid, String name, boolean isNew) {
        UpdateNameBodyBean updateNameBodyBean = new UpdateNameBodyBean();
        UpdateNameBodyBean.ParamBean paramBean = new UpdateNameBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setName(name);
        // isNew is copied straight into the body's new flag; the server decides what it means for
        // the rename.
        paramBean.setNew(isNew);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        updateNameBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        updateNameBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(updateNameBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/fs/updatename", contentMD5, "application/json", date, nonce);
        // All signing work is finished before the body and service are built, so moving the logs
        // above or below these lines changes nothing sent.
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize).creat(ApiService.class);
        LogUtils.d(TAG, "updateName", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "updateName", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "updateName", "url = https://api.cloudnotes.example/v1/cloudstorage/fs/updatename");
        return service.updatename(body);
    }

    /**
     * Edits a collaborator on a file via collaborate/user/edit. opUserId names the collaborator
     * being changed, and operation and role are free-form strings forwarded without any check
     * against a fixed set.
     */
    @Override
    public Call<ResponseBody> editCooperation(String fid, String opUserId, String operation, String role) {
        EditCooperationBodyBean editCooperationBodyBean = new EditCooperationBodyBean();
        EditCooperationBodyBean.ParamBean paramBean = new EditCooperationBodyBean.ParamBean();
        // Setter order does not matter; Gson serializes the bean's fields in its own order
        // regardless of which setter ran first.
        paramBean.setRole(role);
        paramBean.setFileID(fid);
        paramBean.setOpUserId(opUserId);
        paramBean.setOperation(operation);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        editCooperationBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        editCooperationBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(editCooperationBodyBean);
        LogUtils.d(TAG, "editCooperation", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/edit", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "editCooperation", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "editCooperation", "url = https://api.cloudnotes.example/v1/cloudstorage/collaborate/user/edit");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .editCooperation(body);
    }

    /**
     * Leaves collaboration on a file via collaborate/user/exit, for the user whose session is
     * stored. The body carries only the file ID and that session.
     */
    @Override
    public Call<ResponseBody> exitCooperation(String fid) {
        ShareBodyBean shareBodyBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fid);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        shareBodyBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(shareBodyBean);
        LogUtils.d(TAG, "exitCooperation", "RequestBody = " + requestBody);

        String contentMD5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/collaborate/user/exit", contentMD5, "application/json", date, nonce);
        LogUtils.d(TAG, "exitCooperation", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "exitCooperation", "url = https://api.cloudnotes.example/v1/cloudstorage/collaborate/user/exit");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        return RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentMD5, date, nonce, authorize)
                .creat(ApiService.class)
                .exitCooperation(body);
    }

    /**
     * Fetches sharing details for a file via get/share/info, using the same ShareBodyBean shape as
     * exitCooperation and queryFsSyncStatus.
     */
    @Override
    public Call<ResponseBody> getShareInfo(String fileId) {
        ShareBodyBean shareOpenBean = new ShareBodyBean();
        ShareBodyBean.ParamBean paramBean = new ShareBodyBean.ParamBean();
        paramBean.setFileID(fileId);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        shareOpenBean.setBase(BusinessRequestUtils.getBaseBean());
        shareOpenBean.setParam(paramBean);
        Gson gson = new Gson();
        String requestBody = gson.toJson(shareOpenBean);

        // contentmd5 plays the same role as contentMD5 in the other methods and must be the value
        // passed both to getAuthorization and to getInstance.
        String contentmd5 = BusinessRequestUtils.getContentMD5(requestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorize = BusinessRequestUtils.getAuthorization("/v1/cloudstorage/get/share/info", contentmd5, "application/json", date, nonce);
        LogUtils.d(TAG, "getShareInfo", "RequestBody = " + requestBody);
        LogUtils.d(TAG, "getShareInfo", "\ncontentMD5 = " + contentmd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorize
                + "\ncontent_Type = application/json");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestBody);
        ApiService apiService = RetrofitServiceManager.getInstance("https://api.cloudnotes.example", contentmd5, date, nonce, authorize).creat(ApiService.class);
        LogUtils.d(TAG, "getShareInfo", "url = https://api.cloudnotes.example/v1/cloudstorage/get/share/info");
        // The returned Call has not been sent; the caller must execute or enqueue it, and a
        // Retrofit Call can be run only once.
        return apiService.getShareInfo(body);
    }
}
