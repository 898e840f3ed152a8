/*
 * Declares a single argument-free Retrofit call that returns a raw ResponseBody.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CloudSpaceValidityTimeModel extends BaseModel {
    Call<ResponseBody> getCloudSpaceValidityTime();
}
