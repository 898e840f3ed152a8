/*
 * Declares two Retrofit calls, one returning a String body and one a raw ResponseBody.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface AccountSettingModel extends BaseModel {
    Call<String> loginDelete(String pkgName, String appVersion);

    Call<ResponseBody> logout();
}
