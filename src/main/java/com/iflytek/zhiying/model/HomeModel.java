/*
 * Declares twelve Retrofit calls. Only getDestopList is parsed into a typed page of DocumentBean;
 * the rest return raw ResponseBody. They cover listing, collecting, removal, download and share
 * URLs, renaming, leaving, sync status, unread count and share info.
 */
package com.iflytek.zhiying.model;

import com.iflytek.zhiying.bean.response.BaseResponsePageBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface HomeModel extends BaseModel {
    Call<BaseResponsePageBean<DocumentBean>> getDestopList(int page, int size);

    /**
     * Argument order here is page, size, tab and then file ID, unlike DocumentModel's
     * getDocumentList.
     */
    Call<ResponseBody> getDocumentList(int pageNum, int sizeNum, int tab, String fileID);

    Call<ResponseBody> collectDocument(String fileID);

    Call<ResponseBody> unCollectDoucment(String fileID);

    Call<ResponseBody> removeDoucment(String[] fidList);

    Call<ResponseBody> getDownloadUrl(String fileID, String objectID);

    Call<ResponseBody> getShareURL(String fileID);

    Call<ResponseBody> updateName(String fileID, String fileName, boolean isNew);

    Call<ResponseBody> exitCooperation(String fileID);

    Call<ResponseBody> queryFsSyncStatus(String fileID);

    Call<ResponseBody> getMessageUnreadCount();

    Call<ResponseBody> getShareInfo(String fileID);
}
