/*
 * Declares one Retrofit call taking a file ID, a keyword and two int arguments.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface AddCommentMessageModel extends BaseModel {
    Call<ResponseBody> searchMention(String fid, String keyword, int docNumber, int userNumber);
}
