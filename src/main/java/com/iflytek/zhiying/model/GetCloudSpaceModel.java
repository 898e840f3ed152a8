/*
 * Declares two Retrofit calls: generating an order for a commodity and number, and fetching order
 * details.
 */
package com.iflytek.zhiying.model;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface GetCloudSpaceModel extends BaseModel {
    Call<ResponseBody> generateOrder(String commodityId, int number);

    Call<ResponseBody> getOrderDec(String bizTradeNo);
}
