/*
 * Declares three Retrofit calls on a file's collaborators: paged listing, an edit taking operation
 * and role strings, and leaving.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CooperationListModel extends BaseModel {
    Call<ResponseBody> getCooperationList(int page, int size, String fileId);

    Call<ResponseBody> editCooperation(String fileID, String opUserId, String operation, String role);

    Call<ResponseBody> exitCooperation(String fileID);
}
