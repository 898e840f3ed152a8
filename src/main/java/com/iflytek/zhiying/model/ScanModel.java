/*
 * Declares four Retrofit calls taking a share or invitation code: extracting with secret, session
 * and preflight name, share file, share info, and verification.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ScanModel extends BaseModel {
    Call<ResponseBody> getFileExtract(String shareCode, String secret, String toFid, String session, String preflightName);

    Call<ResponseBody> getShareFile(String shareCode, String toFid);

    Call<ResponseBody> getShareFileInfo(String shareCode);

    Call<ResponseBody> invitationVerify(int type, String invitationCode);
}
