/*
 * Declares one Retrofit call taking three int arguments and returning a raw ResponseBody.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface CloudSpaceOrderListModel extends BaseModel {
    Call<ResponseBody> getOrderList(int invoiceSign, int orderstatus, int clientType);
}
