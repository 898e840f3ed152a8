/*
 * Builds the signed request for the user's cloud-space order list, returned as a Retrofit call
 * that the caller still has to execute. The invoice, status and client-type filters come from the
 * arguments, while the user id and session are read from preferences. The body is serialized with
 * Gson, digested, and signed through BusinessRequestUtils with a fresh nonce and GMT date. All of
 * these values are then passed to RetrofitServiceManager.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CloudSpaceOrderListBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.CloudSpaceOrderListModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class CloudSpaceOrderListModelImpl implements CloudSpaceOrderListModel {
    private static final String TAG = "CloudSpaceOrderListModelImpl";

    @Override
    public Call<ResponseBody> getOrderList(int invoiceSign, int orderstatus, int clientType) {
        CloudSpaceOrderListBodyBean bodyBean = new CloudSpaceOrderListBodyBean();

        CloudSpaceOrderListBodyBean.ParamBean paramBean = new CloudSpaceOrderListBodyBean.ParamBean();
        // The user id and session both come from preferences at build time, so a Call built before
        // the user changes keeps the old values.
        paramBean.setUserId(MyApplication.mPreferenceProvider.getUesrId());
        paramBean.setInvoiceSign(invoiceSign);
        paramBean.setOrderstatus(orderstatus);
        paramBean.setClientType(clientType);
        // The page and size are fixed at 0 on every request, so callers cannot page through this
        // method.
        paramBean.setPage(0);
        paramBean.setSize(0);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());

        bodyBean.setBase(BusinessRequestUtils.getBaseBean());
        bodyBean.setParam(paramBean);

        String json = new Gson().toJson(bodyBean);
        LogUtils.d(TAG, "getOrderList", "RequestBody = " + json);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String content_Type = "application/json";
        // The signature covers the order-list path, the body digest, the content type, the date
        // and the nonce made just above.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/order/list/get", contentMD5, content_Type, date, nonce);
        LogUtils.d(TAG, "getOrderList", "\n" + "contentMD5 = " + contentMD5 + "\n" + "nonce = "
                + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization
                + "\n" + "content_Type = " + content_Type);
        LogUtils.d(TAG, "getOrderList", "url = https://api.docs-cloud.example/v1/order/list/get");

        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // The Call is only created here; nothing is sent until the caller executes or enqueues it.
        Call<ResponseBody> call = RetrofitServiceManager.getInstance("https://api.docs-cloud.example", contentMD5, date, nonce,
                authorization).creat(ApiService.class).getOrderList(body);

        return call;
    }
}
