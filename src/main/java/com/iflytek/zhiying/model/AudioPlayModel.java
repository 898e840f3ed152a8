/*
 * Declares two Retrofit calls returning ResponseBody: one by file ID, one by file and object ID.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface AudioPlayModel extends BaseModel {
    Call<ResponseBody> getDocumentInfo(String fid);

    Call<ResponseBody> getDownloadUrl(String fileID, String objectID);
}
