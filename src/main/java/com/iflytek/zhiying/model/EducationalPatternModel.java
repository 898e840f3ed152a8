/*
 * Declares one Retrofit call that verifies an invitation code string.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface EducationalPatternModel extends BaseModel {
    Call<ResponseBody> invitationVerify(String invitationCode);
}
