/*
 * Turns invoice details into a signed request for the invoice application endpoint and returns it
 * as an unexecuted Retrofit call. The arguments are copied onto a param bean together with the
 * stored session and then wrapped with the shared base fields. That tree is serialized with Gson
 * and hashed. The path is then signed with the hash, a new nonce and a GMT date before the JSON is
 * attached as the body.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.OpenInvoiceBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.OpenInvoiceModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class OpenInvoiceModelImpl implements OpenInvoiceModel {
    private static final String TAG = GetCloudSpaceModelImpl.class.getSimpleName();

    /**
     * Each argument is copied onto the param bean unchanged, with no validation or defaults here.
     * A null string argument is dropped from the JSON by default Gson, while the int and float
     * arguments are always written as numbers.
     */
    @Override
    public Call<ResponseBody> openInvoice(String biztradenos, int titletype, String invoicetitle, String dutyparagraph, int content, String address, String phone, String bank, String bankaccount, String email, float amount) {
        OpenInvoiceBodyBean openInvoiceBodyBean = new OpenInvoiceBodyBean();
        OpenInvoiceBodyBean.ParamBean paramBean = new OpenInvoiceBodyBean.ParamBean();
        paramBean.setBiztradenos(biztradenos);
        paramBean.setTitletype(titletype);
        paramBean.setInvoicetitle(invoicetitle);
        paramBean.setDutyparagraph(dutyparagraph);
        paramBean.setContent(content);
        paramBean.setAddress(address);
        paramBean.setPhone(phone);
        paramBean.setBank(bank);
        paramBean.setBankaccount(bankaccount);//银行账号
        paramBean.setEmail(email);//电子发票接收邮箱
        paramBean.setAmount(amount);
        // The session is added last but still sits in the same param object as the invoice fields,
        // so the signature covers both.
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        openInvoiceBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        openInvoiceBodyBean.setParam(paramBean);
        String RequestBody = new Gson().toJson(openInvoiceBodyBean);
        // The MD5 must be taken from this final JSON string, because the same string is sent as
        // the body.
        String CONTENT_MD5 = BusinessRequestUtils.getContentMD5(RequestBody);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String authorization = BusinessRequestUtils.getAuthorization("/v1/order/invoice/apply", CONTENT_MD5, "application/json", date, nonce);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("Content-Type:application/json"), RequestBody);
        ApiService service = RetrofitServiceManager.getInstance("https://api.cloud-docs.example", CONTENT_MD5, date, nonce, authorization).creat(ApiService.class);
        LogUtils.d(TAG, "userInfo", "RequestBody = " + RequestBody);
        LogUtils.d(TAG, "userInfo", "\n" + "contentMD5 = " + CONTENT_MD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = " + authorization + "\n" + "content_Type = " + "application/json");
        LogUtils.d(TAG, "userInfo", "url = " + "https://api.cloud-docs.example/v1/order/invoice/apply");
        return service.openInvoice(body);
    }
}
