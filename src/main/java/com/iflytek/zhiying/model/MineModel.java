/*
 * Declares three Retrofit calls: user info, cloud info, and a version check returning a String
 * body.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface MineModel extends BaseModel {
    Call<ResponseBody> userInfo();

    Call<ResponseBody> cloudInfo();

    Call<String> checkVersion(String pkgName, String appVersion);
}
