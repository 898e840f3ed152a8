/*
 * Declares two Retrofit calls: reading personal info and updating it with a nickname.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface NickNameUpdateModel extends BaseModel {
    Call<ResponseBody> queryPersonalInfo();

    Call<ResponseBody> updatePersonalInfo(String nickName);
}
