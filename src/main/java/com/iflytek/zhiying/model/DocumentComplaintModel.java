/*
 * Declares three Retrofit calls by file ID: submitting a complaint message, checking complaint
 * state and fetching document info.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface DocumentComplaintModel extends BaseModel {
    Call<ResponseBody> documentComplaint(String fid, String msg);

    Call<ResponseBody> checkDocumentComplaint(String fid);

    Call<ResponseBody> getDocumentInfo(String fid);
}
