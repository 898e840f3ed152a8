/*
 * Declares five Retrofit calls: personal and cloud info, an upload URL for a named file, upload
 * status, and an update by file and object ID.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface PersonalInfoUpdateModel extends BaseModel {
    Call<ResponseBody> queryPersonalInfo();

    Call<ResponseBody> cloudInfo();

    Call<ResponseBody> getUploadFileURl(String fileName, String parentId);

    Call<ResponseBody> uploadStatus(String id, String requestId);

    Call<ResponseBody> updatePersonalInfo(String fileID, String objectID);
}
