/*
 * Builds and signs the JSON requests behind the document editor's cloud operations: editor token,
 * offline upload, file info, storage upload and download addresses, speaker-role metadata,
 * removal, renaming, annotation listing and deletion, and the complaint check. Every method
 * follows one path. It fills a param bean with its arguments plus the stored session, wraps that
 * with the base bean from BusinessRequestUtils, serializes the result once with Gson, hashes the
 * JSON, draws a fresh nonce and GMT date, and signs the path with them. The same hash, nonce, date
 * and signature are passed to RetrofitServiceManager.getInstance, whose ApiService builds the
 * returned Call. No state is kept between calls, and each Call comes back unexecuted.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.AuthorizationBean;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.CollectOrUnCollectBodyBean;
import com.iflytek.zhiying.bean.request.CommentListBodyBean;
import com.iflytek.zhiying.bean.request.DeleteCommentBodyBean;
import com.iflytek.zhiying.bean.request.DeleteCommentListBodyBean;
import com.iflytek.zhiying.bean.request.DeleteOrRverteBodyBean;
import com.iflytek.zhiying.bean.request.DocumentComplaintBodyBean;
import com.iflytek.zhiying.bean.request.OfflineUploadBodyBean;
import com.iflytek.zhiying.bean.request.UpdateMetadataBodyBean;
import com.iflytek.zhiying.bean.request.UpdateNameBodyBean;
import com.iflytek.zhiying.bean.request.UploadOrDownloadBodyBean;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.DocumentCompileModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Model类：文档编辑Model实现类
 */

public class DocumentCompileModelImpl implements DocumentCompileModel {
    /**
     * Passed as the first argument to every LogUtils.d call here, with the method name as the
     * second, so log lines can be traced to the request that produced them.
     */
    private static final String TAG = "DocumentCompileModelImpl";

    /**
     * Host handed to RetrofitServiceManager.getInstance on every call; the per-method path strings
     * are never joined to it for the request itself, only prepended to it in some of the log
     * lines.
     */
    private static final String BASE_URL = "https://api.docservice.example";
    /**
     * Media type string fed into each signature through getAuthorization and into the debug log;
     * it is kept apart from the value used to build each RequestBody's MediaType.
     */
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Given to MediaType.parse whenever a RequestBody is created below.
     */
    private static final String CONTENT_TYPE_REQUEST = "Content-Type:application/json";

    /**
     * Requests an editor token with a body holding only the stored session and the base bean. Its
     * Call is typed to BaseBusinessBean<AuthorizationBean>, while every other method in this class
     * returns a Call of raw ResponseBody that the caller must read itself.
     */
    @Override
    public Call<BaseBusinessBean<AuthorizationBean>> token() {
        //url
        String url = "/v1/cloudstorage/editor/token";
        BusinessLoginBodyBean businessLoginBodyBean = new BusinessLoginBodyBean();
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        // The session is read from preferences at call time, so a Call built before login or after
        // logout carries whatever is stored at that moment. If that is null, Gson's default
        // settings leave the session field out of the JSON entirely.
        String session = MyApplication.mPreferenceProvider.getSession();
        paramBean.setSession(session);
        businessLoginBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        businessLoginBodyBean.setParam(paramBean);

        Gson mGson = new Gson();
        // This one string is both hashed below and sent as the body. The Content-MD5 only
        // describes the bytes actually sent if both come from the same serialization, so the bean
        // must not be serialized a second time.
        String json = mGson.toJson(businessLoginBodyBean);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        // The nonce and date are drawn once per request and held in locals because the same values
        // must reach both the signature and getInstance; calling these helpers again would give
        // values that no longer match the signature.
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // Only the path is signed, not BASE_URL plus path. This url string is used solely for
        // signing and logging; the request goes to whatever path the ApiService method declares.
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        // getInstance receives the hash, date, nonce and signature computed just above, so the
        // service obtained here is tied to this one body and is not reused by any later call in
        // this class.
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        LogUtils.d(TAG, "token", "RequestBody = " + json);
        LogUtils.d(TAG, "token", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "token", "url = " + url);
        // The Call is returned without being executed; the caller decides whether to enqueue it or
        // run it, and nothing is sent until then.
        return apiService.onAuthorization(body);
    }

    /**
     * Sends a document for offline upload by copying the file ID, parent ID, doc type, name, ops
     * string, override flag and meeting file type into the param bean, then hashing, signing and
     * building the service exactly as token does.
     */
    @Override
    public Call<ResponseBody> offlineUpload(String fileID, String parentFileID, String docType, int spaceType, String name, boolean override, String meetingFileType, String ops) {
        //url
        String url = "/v1/cloudstorage/doc/offlineupload";
        OfflineUploadBodyBean offlineUploadBean = new OfflineUploadBodyBean();
        OfflineUploadBodyBean.ParamBean param = new OfflineUploadBodyBean.ParamBean();
        param.setDocType(docType);
        param.setFileID(fileID);
        param.setName(name);
        param.setOps(ops);
        param.setOverride(override);
        param.setParentFileID(parentFileID);
        param.setMeetingFileType(meetingFileType);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        offlineUploadBean.setBase(BusinessRequestUtils.getBaseBean());
        offlineUploadBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(offlineUploadBean);

        // The hash input is the whole serialized body, including the ops string, so its cost grows
        // with the size of ops.
        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        LogUtils.d(TAG, "offlineUpload", "RequestBody = " + json);
        LogUtils.d(TAG, "offlineUpload", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "offlineUpload", "url = " + url);
        return apiService.offlineUpload(body);
    }

    /**
     * Asks for one file's info using CollectOrUnCollectBodyBean, whose param here carries just the
     * file ID and session. A null fileID is omitted from the JSON by Gson's defaults rather than
     * sent as null.
     */
    @Override
    public Call<ResponseBody> getDocumentInfo(String fileID) {
        //url
        String url = "/v1/cloudstorage/fs/info";
        CollectOrUnCollectBodyBean infoBean = new CollectOrUnCollectBodyBean();
        CollectOrUnCollectBodyBean.ParamBean param = new CollectOrUnCollectBodyBean.ParamBean();
        param.setFileID(fileID);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        infoBean.setBase(BusinessRequestUtils.getBaseBean());
        infoBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(infoBean);
        // Logged before signing here, whereas token logs after the service is built; the order of
        // logging has no effect on the request itself.
        LogUtils.d(TAG, "getDocumentInfo", "RequestBody = " + json);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        LogUtils.d(TAG, "getDocumentInfo", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "getDocumentInfo", "url = " + BASE_URL + url);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);
        return apiService.getDocumentInfo(body);
    }

    /**
     * Requests an upload address for a stored object. It shares UploadOrDownloadBodyBean with
     * getDownloadUrl, but only this method sets the owner, so the two bodies differ by that field.
     */
    @Override
    public Call<ResponseBody> getUploadUrl(String fileID, String objectID, long owner) {
        //url
        String url = "/v1/cloudstorage/oss/upload";
        UploadOrDownloadBodyBean uploadBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean param = new UploadOrDownloadBodyBean.ParamBean();
        param.setFileID(fileID);
        param.setObjectID(objectID);
        // The owner is a long and is copied as given; a value such as 42 serializes as a bare JSON
        // number under the owner field.
        param.setOwner(owner);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        uploadBean.setBase(BusinessRequestUtils.getBaseBean());
        uploadBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(uploadBean);
        LogUtils.d(TAG, "getUploadUrl", "RequestBody = " + json);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        LogUtils.d(TAG, "getUploadUrl", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "getUploadUrl", "url = " + BASE_URL + url);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);
        return apiService.uploadUrl(body);
    }

    /**
     * Requests a download address with the same bean type as getUploadUrl, sending the file ID,
     * object ID and session; the owner is never set, so that field keeps whatever default the bean
     * gives it.
     */
    @Override
    public Call<ResponseBody> getDownloadUrl(String fileID, String objectID) {
        //url
        String url = "/v1/cloudstorage/oss/download";
        UploadOrDownloadBodyBean downloadBean = new UploadOrDownloadBodyBean();
        UploadOrDownloadBodyBean.ParamBean param = new UploadOrDownloadBodyBean.ParamBean();
        param.setFileID(fileID);
        param.setObjectID(objectID);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        downloadBean.setBase(BusinessRequestUtils.getBaseBean());
        downloadBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(downloadBean);
        LogUtils.d(TAG, "getDownloadUrl", "RequestBody = " + json);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        LogUtils.d(TAG, "getDownloadUrl", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "getDownloadUrl", "url = " + BASE_URL + url);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);
        return apiService.downloadUrl(body);
    }

    /**
     * Writes the speaker-role map into a file's metadata under the fixed key docSpeakerRoleMap.
     * The value is a nested bean holding showRole and the map, so Gson emits it as a JSON object:
     * showRole true with a map from spk1 to Host becomes a metaVal object containing showRole true
     * and roleNames with spk1 mapped to Host.
     */
    @Override
    public Call<ResponseBody> updateMetadata(String fileID, boolean showRole, HashMap<String, String> map) {
        //url
        String url = "/v1/cloudstorage/metadata/update";
        UpdateMetadataBodyBean updateMetadataBean = new UpdateMetadataBodyBean();
        UpdateMetadataBodyBean.ParamBean param = new UpdateMetadataBodyBean.ParamBean();
        UpdateMetadataBodyBean.ParamBean.RoleNameBean roleNameBean = new UpdateMetadataBodyBean.ParamBean.RoleNameBean();
        param.setMetaKey("docSpeakerRoleMap");
        param.setFileID(fileID);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        roleNameBean.setShowRole(showRole);
        // An empty map serializes as an empty JSON object, while a null map is dropped from
        // metaVal by Gson's defaults, so the two send different bodies.
        roleNameBean.setRoleNames(map);
        // The nested bean is attached to the param before serialization; Gson reads the field
        // values only when toJson runs, so all setters above must come before that call.
        param.setMetaVal(roleNameBean);
        updateMetadataBean.setBase(BusinessRequestUtils.getBaseBean());
        updateMetadataBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(updateMetadataBean);
        LogUtils.d(TAG, "updateMetadata", "RequestBody = " + json);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        LogUtils.d(TAG, "updateMetadata", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "updateMetadata", "url = " + BASE_URL + url);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);
        return apiService.updateMetadata(body);
    }

    /**
     * Removes several files in a single request. The array becomes a JSON array under fileIDs: two
     * IDs give a two-element array, an empty array is sent as [], and a null array is left out of
     * the body.
     */
    @Override
    public Call<ResponseBody> removeDoucment(String[] fileIDList) {
        //url
        String url = "/v1/cloudstorage/fs/remove";
        DeleteOrRverteBodyBean deleteDocumentBodyBean = new DeleteOrRverteBodyBean();
        DeleteOrRverteBodyBean.ParamBean param = new DeleteOrRverteBodyBean.ParamBean();
        param.setFileIDs(fileIDList);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        deleteDocumentBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        deleteDocumentBodyBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(deleteDocumentBodyBean);
        LogUtils.d(TAG, "removeDoucment", "RequestBody = " + json);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        LogUtils.d(TAG, "removeDoucment", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "removeDoucment", "url = " + BASE_URL + url);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        return apiService.removeDocument(body);
    }

    /**
     * Renames a file, sending isNew as a separate flag next to the new name. The name goes into
     * the body as given, with Gson escaping quotes and control characters while it builds the
     * JSON.
     */
    @Override
    public Call<ResponseBody> updateName(String fileID, String ifileName, boolean isNew) {
        //url
        String url = "/v1/cloudstorage/fs/updatename";
        UpdateNameBodyBean updateNameBodyBean = new UpdateNameBodyBean();
        UpdateNameBodyBean.ParamBean param = new UpdateNameBodyBean.ParamBean();
        param.setFileID(fileID);
        param.setName(ifileName);
        param.setNew(isNew);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        updateNameBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        updateNameBodyBean.setParam(param);

        // The body is serialized before the nonce and date are drawn, and only then signed, so the
        // hash always reflects the final name and flag.
        Gson mGson = new Gson();
        String json = mGson.toJson(updateNameBodyBean);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        LogUtils.d(TAG, "updateName", "RequestBody = " + json);
        LogUtils.d(TAG, "updateName", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "updateName", "url = " + BASE_URL + url);
        return apiService.updatename(body);
    }

    /**
     * Lists annotations for one file: the file ID goes under fid, the given IDs under idList, and
     * dataType is always set to 0 by this method whatever the caller passes.
     */
    @Override
    public Call<ResponseBody> commentList(String fileID, String[] idList) {
        //url
        String url = "/v1/cloudstorage/annotation/list";
        CommentListBodyBean commentListBodyBean = new CommentListBodyBean();
        CommentListBodyBean.ParamBean param = new CommentListBodyBean.ParamBean();
        param.setFid(fileID);
        // A null idList is omitted from the body, while an empty array is sent as [], so the two
        // cases reach the server as different requests.
        param.setIdList(idList);
        param.setDataType(0);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        commentListBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        commentListBodyBean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(commentListBodyBean);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        LogUtils.d(TAG, "commentList", "RequestBody = " + json);
        LogUtils.d(TAG, "commentList", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "commentList", "url = " + BASE_URL + url);
        return apiService.commentList(body);
    }

    /**
     * Deletes a single annotation by its id, sending only that id and the session;
     * deleteCommentList below instead names a whole group with one gid.
     */
    @Override
    public Call<ResponseBody> deleteComment(String id) {
        //url
        String url = "/v1/cloudstorage/annotation/deletebyid";
        DeleteCommentBodyBean bean = new DeleteCommentBodyBean();
        DeleteCommentBodyBean.ParamBean param = new DeleteCommentBodyBean.ParamBean();
        param.setId(id);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(bean);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        LogUtils.d(TAG, "deleteComment", "RequestBody = " + json);
        LogUtils.d(TAG, "deleteComment", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "deleteComment", "url = " + BASE_URL + url);

        return apiService.deleteComment(body);
    }

    /**
     * Deletes by group id, sending only gid and the session, so one request addresses a group
     * rather than listing single annotation ids.
     */
    @Override
    public Call<ResponseBody> deleteCommentList(String gId) {
        //url
        String url = "/v1/cloudstorage/annotation/deletebygid";
        DeleteCommentListBodyBean bean = new DeleteCommentListBodyBean();
        DeleteCommentListBodyBean.ParamBean param = new DeleteCommentListBodyBean.ParamBean();
        param.setGid(gId);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(bean);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);

        LogUtils.d(TAG, "deleteCommentList", "RequestBody = " + json);
        LogUtils.d(TAG, "deleteCommentList", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "deleteCommentList", "url = " + BASE_URL + url);

        return apiService.deleteCommentList(body);
    }

    /**
     * Checks a file's complaint status on an audit path instead of the cloudstorage paths used
     * elsewhere in this class, while keeping the same host, signing steps and service factory.
     */
    @Override
    public Call<ResponseBody> checkDocumentComplaint(String fid) {
        //url
        String url = "/v1/audit/cloud/complaint/check";
        DocumentComplaintBodyBean bean = new DocumentComplaintBodyBean();
        DocumentComplaintBodyBean.ParamBean param = new DocumentComplaintBodyBean.ParamBean();
        param.setFid(fid);
        String session = MyApplication.mPreferenceProvider.getSession();
        param.setSession(session);
        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson mGson = new Gson();
        String json = mGson.toJson(bean);
        LogUtils.d(TAG, "checkDocumentComplaint", "RequestBody = " + json);

        String contentMd5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path here starts with the audit prefix, and it is used only for signing and
        // logging; the endpoint called is the one declared by documentComplaintCheck on
        // ApiService.
        String authorization = BusinessRequestUtils.getAuthorization(url, contentMd5, CONTENT_TYPE, date, nonce);

        LogUtils.d(TAG, "checkDocumentComplaint", "\ncontentMD5 = " + contentMd5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = " + authorization + "\ncontent_Type = " + CONTENT_TYPE);
        LogUtils.d(TAG, "checkDocumentComplaint", "url = " + BASE_URL + url);

        RequestBody body = RequestBody.create(MediaType.parse(CONTENT_TYPE_REQUEST), json);
        ApiService apiService = RetrofitServiceManager.getInstance(BASE_URL, contentMd5, date, nonce, authorization)
                .creat(ApiService.class);
        // Returns the unexecuted Call, built like the rest from a service bound to this body's
        // hash, date, nonce and signature.
        return apiService.documentComplaintCheck(body);
    }
}
