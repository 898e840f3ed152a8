/*
 * Declares two Retrofit calls returning ResponseBody. The timestamp is a boxed Long, so it can
 * hold null.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CooperationHistoryModel extends BaseModel {
    Call<ResponseBody> getDocumentHistory(String fileId, Long queryTimestamp);

    Call<ResponseBody> getDownloadUrl(String fileID, String objectID);
}
