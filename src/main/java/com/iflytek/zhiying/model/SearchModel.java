/*
 * Model for the search screen's document operations; every method returns a Retrofit Call of the
 * raw response body, which runs only when the caller executes or enqueues it.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface SearchModel extends BaseModel {
    Call<ResponseBody> getDocumentListData(String keywords, String fileId, int start, int size);

    Call<ResponseBody> removeDoucment(String[] fileIds);

    Call<ResponseBody> getDocumentInfo(String fileId);

    Call<ResponseBody> getDownloadUrl(String documentFileID, String objectID);

    Call<ResponseBody> getShareURL(String fid);

    Call<ResponseBody> updateName(String fileId, String name, boolean isNew);
}
