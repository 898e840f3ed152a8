/*
 * Declares four Retrofit calls on the recycle bin: paged listing, deleting and restoring by lists
 * of file IDs, and renaming.
 */
package com.iflytek.zhiying.model;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface RecycleBinModel extends BaseModel {
    Call<ResponseBody> getRecycleBinList(int page, int size);

    Call<ResponseBody> deleteRecycleBin(List<String> fileIDList);

    Call<ResponseBody> revertRecycleBin(List<String> fileIDList);

    Call<ResponseBody> updateName(String fileID, String name, boolean isNewName);
}
