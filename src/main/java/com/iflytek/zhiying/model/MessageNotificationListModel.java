/*
 * Declares four Retrofit calls: paged messages with a read flag, marking and deleting messages by
 * int ID arrays, and document info.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface MessageNotificationListModel extends BaseModel {
    Call<ResponseBody> getMessageList(int readSign, int page, int size);

    Call<ResponseBody> commentMessageRead(int[] msgIds);

    Call<ResponseBody> deleteMessages(int[] msgIds);

    Call<ResponseBody> getDocumentInfo(String fid);
}
