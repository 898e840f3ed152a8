/*
 * Declares six Retrofit calls: paged collection listing, collect, uncollect, batch removal,
 * renaming and download URLs. Each returns a raw ResponseBody for the caller to parse.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CollectModel extends BaseModel {
    Call<ResponseBody> getCollectionList(int pageNum, int pageSize);

    Call<ResponseBody> collectDocument(String fileID);

    Call<ResponseBody> unCollectDocument(String fileID);

    Call<ResponseBody> removeDoucment(String[] fidList);

    Call<ResponseBody> updateName(String fileID, String fileName, boolean isNew);

    Call<ResponseBody> getDownloadUrl(String fileID, String objectID);
}
