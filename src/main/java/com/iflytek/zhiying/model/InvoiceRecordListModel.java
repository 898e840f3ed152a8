/*
 * Declares two Retrofit calls: invoice data by title type, and changing an invoice's email
 * address.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface InvoiceRecordListModel extends BaseModel {
    Call<ResponseBody> getInvoiceDate(int titleType);

    Call<ResponseBody> modifyEmailAddress(String invoiceId, String email);
}
