/*
 * Declares three Retrofit calls taking a code: extracting a file with preflight flag and name,
 * fetching a share file, and verifying an invitation.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ExtractCodeMode extends BaseModel {
    Call<ResponseBody> getFileExtract(String code, String toFid, boolean preflight, String preflightName);

    Call<ResponseBody> getShareFile(String code, String toFid);

    Call<ResponseBody> invitationVerify(int cooperativeType, String invitationCode);
}
