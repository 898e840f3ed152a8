/*
 * Declares one Retrofit call carrying every invoice field as a separate argument, with the amount
 * passed as a float.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface OpenInvoiceModel extends BaseModel {
    Call<ResponseBody> openInvoice(String biztradenos, int titletype, String invoicetitle, String dutyparagraph, int content, String address, String phone, String bank, String bankaccount, String email, float amount);
}
