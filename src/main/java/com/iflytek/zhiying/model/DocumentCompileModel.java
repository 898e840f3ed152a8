/*
 * Declares the Retrofit calls around a single document: a token call, offline upload, info, upload
 * and download URLs, metadata updates, removal, renaming, comment listing and deletion, and a
 * complaint check. Only the token call is parsed into a typed BaseBusinessBean of
 * AuthorizationBean; the rest return raw ResponseBody. updateMetadata takes a string HashMap plus
 * a showRole flag.
 */
package com.iflytek.zhiying.model;

import com.iflytek.zhiying.bean.AuthorizationBean;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface DocumentCompileModel extends BaseModel {
    Call<BaseBusinessBean<AuthorizationBean>> token();

    Call<ResponseBody> offlineUpload(String fileID, String parentFileID, String docType, int spaceType, String name, boolean override, String meetingFileType, String ops);

    Call<ResponseBody> getDocumentInfo(String fileID);

    Call<ResponseBody> getUploadUrl(String fileID, String objectID, long owner);

    Call<ResponseBody> getDownloadUrl(String fileID, String objectID);

    Call<ResponseBody> updateMetadata(String fileID, boolean showRole, HashMap<String, String> map);

    Call<ResponseBody> removeDoucment(String[] fileIDList);

    Call<ResponseBody> updateName(String fileID, String ifileName, boolean isNew);

    Call<ResponseBody> commentList(String fileID, String[] idList);

    Call<ResponseBody> deleteComment(String id);

    Call<ResponseBody> deleteCommentList(String gId);

    Call<ResponseBody> checkDocumentComplaint(String fid);
}
