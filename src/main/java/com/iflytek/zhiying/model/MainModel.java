/*
 * Declares seven Retrofit calls; checkVersion returns a String body and the others raw
 * ResponseBody, covering upload, search, report, cloud info, document info and PDF status.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface MainModel extends BaseModel {
    Call<ResponseBody> uploadFile(String fileName, String parentid);

    Call<ResponseBody> fileNameSearch(String fileName);

    Call<ResponseBody> uploadreport(String fid);

    Call<ResponseBody> cloudInfo();

    Call<String> checkVersion();

    Call<ResponseBody> getDocumentInfo(String fid);

    Call<ResponseBody> pdfTransformStatus(String fid);
}
