/*
 * Declares one paged Retrofit listing call scoped by a file ID string.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface DocumentTypeModel extends BaseModel {
    Call<ResponseBody> getDocumentList(int pageNum, int sizeNum, String fileID);
}
