/*
 * Declares four Retrofit calls on a file's collaborators: paged recent list, role edits, creating
 * an invitation with expiry, role and password, and resetting a link's role by code.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface InviteCooperationModel extends BaseModel {
    Call<ResponseBody> getRecentlyCooperationList(int page, int size, String fileId);

    Call<ResponseBody> editCooperation(String fileID, String opUserId, String operation, String role);

    Call<ResponseBody> invitationCooperation(String fileID, int expire, String role, String password);

    Call<ResponseBody> resetLink(String code, String role);
}
