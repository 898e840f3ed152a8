/*
 * Declares thirteen Retrofit calls on documents, all returning raw ResponseBody. They cover info
 * and paged listing with tab and order arguments, collect and uncollect, batch removal, joining
 * collaboration, download and share URLs, sync status, renaming, collaborator edits, leaving and
 * share info.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface DocumentModel extends BaseModel {
    Call<ResponseBody> getDocumentInfo(String fid);

    Call<ResponseBody> getDocumentList(int page, int size, String fid, int tab, int orderBy);

    Call<ResponseBody> collectDocument(String fid);

    Call<ResponseBody> unCollectDoucment(String fid);

    Call<ResponseBody> removeDoucment(String[] fid);

    Call<ResponseBody> joinCollaboration(String fid, String requestId, String session);

    Call<ResponseBody> getDownloadUrl(String fid, String optid);

    Call<ResponseBody> getShareURL(String fid);

    Call<ResponseBody> queryFsSyncStatus(String fid);

    Call<ResponseBody> updateName(String fid, String name, boolean isNew);

    Call<ResponseBody> editCooperation(String fid, String opUserId, String operation, String role);

    Call<ResponseBody> exitCooperation(String fid);

    Call<ResponseBody> getShareInfo(String fileId);
}
