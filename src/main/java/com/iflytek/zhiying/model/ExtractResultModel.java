/*
 * Declares seven Retrofit calls returning raw ResponseBody: document info and paged listing,
 * collect and uncollect, batch removal, share URL, and sync status.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ExtractResultModel extends BaseModel {
    Call<ResponseBody> getDocumentInfo(String fileIDStr);

    Call<ResponseBody> getDocumentList(int pageNum, int sizeNum, String fileID);

    Call<ResponseBody> collectDocument(String fileID);

    Call<ResponseBody> unCollectDoucment(String fileID);

    Call<ResponseBody> removeDoucment(String[] fidList);

    Call<ResponseBody> getShareURL(String fid);

    Call<ResponseBody> queryFsSyncStatus(String fid);
}
