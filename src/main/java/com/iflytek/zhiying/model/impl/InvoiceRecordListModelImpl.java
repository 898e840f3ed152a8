/*
 * Builds and signs two invoice requests, returning each as a Retrofit call that has not yet run.
 * One fetches the invoice list for a title type and the other changes the email on one invoice.
 * Both follow the same sequence: fill a ParamBean, wrap it with the base bean, serialize it with
 * Gson, hash the JSON, take a fresh nonce and GMT date, and sign these with the endpoint path. The
 * JSON string becomes the body, and the signing values go to RetrofitServiceManager.getInstance so
 * that creat(ApiService.class) can produce the call.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.InvoiceRecordListBodyBean;
import com.iflytek.zhiying.bean.request.ModifyEmailAddressBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.InvoiceRecordListModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class InvoiceRecordListModelImpl implements InvoiceRecordListModel {

    private static final String TAG = InvoiceRecordListModelImpl.class.getSimpleName();


    /**
     * Fetches invoices for titleType. The user ID and session come from stored preferences rather
     * than arguments, so whatever is stored at call time is what gets sent.
     */
    @Override
    public Call<ResponseBody> getInvoiceDate(int titleType) {
        InvoiceRecordListBodyBean bean = new InvoiceRecordListBodyBean();
        InvoiceRecordListBodyBean.ParamBean param = new InvoiceRecordListBodyBean.ParamBean();

        param.setUserId(MyApplication.mPreferenceProvider.getUesrId());
        param.setTitletype(titleType);
        // Page and size are always sent as zero, and no caller value can change them.
        param.setPage(0);
        param.setSize(0);
        param.setSession(MyApplication.mPreferenceProvider.getSession());

        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson gson = new Gson();
        String requestStr = gson.toJson(bean);
        LogUtils.d(TAG, "getInvoiceDate", "RequestBody = " + requestStr);
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // The signed path is the list endpoint also shown in the logged URL. The call made below
        // is ApiService.getInvoiceListData, so changing the endpoint means updating both strings
        // here.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/order/invoice/getlist", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "getInvoiceDate", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = "
                + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "getInvoiceDate", "url = https://api.docservice.example/v1/order/invoice/getlist");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization);
        return manager.creat(ApiService.class).getInvoiceListData(body);
    }


    /**
     * Changes the email on invoiceId. The email is sent as given with no format check here, and a
     * null value is left out of the JSON by the default Gson.
     */
    @Override
    public Call<ResponseBody> modifyEmailAddress(String invoiceId, String email) {

        ModifyEmailAddressBodyBean bean = new ModifyEmailAddressBodyBean();
        ModifyEmailAddressBodyBean.ParamBean param = new ModifyEmailAddressBodyBean.ParamBean();

        param.setInvoiceId(invoiceId);
        param.setEmail(email);
        param.setSession(MyApplication.mPreferenceProvider.getSession());

        bean.setBase(BusinessRequestUtils.getBaseBean());
        bean.setParam(param);

        Gson gson = new Gson();
        String requestStr = gson.toJson(bean);
        LogUtils.d(TAG, "modifyEmailAddress", "RequestBody = " + requestStr);
        // The MD5 is taken over this exact requestStr, and the body below is built from the same
        // string, so the signed hash and the sent content match.
        String contentMD5 = BusinessRequestUtils.getContentMD5(requestStr);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/order/invoice/changeemail", contentMD5,
                "application/json", date, nonce);
        LogUtils.d(TAG, "modifyEmailAddress", "\ncontentMD5 = " + contentMD5 + "\nnonce = " + nonce + "\ndate = " + date + "\nauthorization = "
                + authorization + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "modifyEmailAddress", "url = https://api.docservice.example/v1/order/invoice/changeemail");
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), requestStr);
        // The manager is obtained with this request's signing values, so this step has to follow
        // the authorization step.
        RetrofitServiceManager manager = RetrofitServiceManager.getInstance("https://api.docservice.example", contentMD5, date, nonce, authorization);
        return manager.creat(ApiService.class).modifyEmailAddress(body);

    }


}
