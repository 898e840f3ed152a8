/*
 * Builds and signs the JSON requests for placing a cloud-space order and for querying an order's
 * details, then hands back Retrofit calls that have not yet run. Each method fills a request bean
 * with the stored session and the shared base fields, and serializes it with Gson. It then derives
 * a content MD5, a random nonce and a GMT date, and builds an authorization value from the
 * endpoint path and those values. All four go to RetrofitServiceManager.getInstance along with the
 * host, so each call carries headers that match its own body.
 */
package com.iflytek.zhiying.model.impl;

import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.request.CloudSpaceOrderDecBodyBean;
import com.iflytek.zhiying.bean.request.GenerateOrderBodyBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.model.GetCloudSpaceModel;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class GetCloudSpaceModelImpl implements GetCloudSpaceModel{
    private final static String TAG = GetCloudSpaceModelImpl.class.getSimpleName();
    //生成云空间订单
    @Override
    public Call<ResponseBody> generateOrder(String commodityId, int number) {
        //创建请求对象
        GenerateOrderBodyBean generateOrderBodyBean = new GenerateOrderBodyBean();
        GenerateOrderBodyBean.ParamBean paramBean = new GenerateOrderBodyBean.ParamBean();
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        paramBean.setRedirectUrl("");
        // The order always holds exactly one commodity entry; commodityId and number are passed
        // through as given, with no range or null checks here.
        List<GenerateOrderBodyBean.ParamBean.CommodityInfosBodyBean> commodityInfos = new ArrayList<>();
        GenerateOrderBodyBean.ParamBean.CommodityInfosBodyBean commodityInfosBodyBean = new GenerateOrderBodyBean.ParamBean.CommodityInfosBodyBean();
        commodityInfosBodyBean.setNumber(number);
        commodityInfosBodyBean.setCommodityId(commodityId);
        commodityInfos.add(commodityInfosBodyBean);
        paramBean.setCommodityInfos(commodityInfos);
        generateOrderBodyBean.setParam(paramBean);
        generateOrderBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        //Java对象转json
        String json = new Gson().toJson(generateOrderBodyBean);
        // The hash is taken from the final json string, which is also the body sent below, so the
        // bean must not change after serialization.
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // Authorization depends on contentMD5, date and nonce, so those three must be computed
        // first; the path passed here is the same one logged as the request URL below.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/payment/order/place", contentMD5, "application/json", date, nonce);
        // JSON转请求体
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // 获取单例对象
        RetrofitServiceManager instance = RetrofitServiceManager.getInstance("https://api.cloud-service.example", contentMD5, date, nonce, authorization);
        // 创建接口服务对象
        ApiService apiService = instance.creat(ApiService.class);
        // 调用接口，获取返回值
        Call<ResponseBody> call = apiService.placeAnOrder(body);
        LogUtils.d(TAG,"generateOrder", "RequestBody = " + json);
        // The authorization value is replaced with asterisks so only the other signing inputs
        // reach the log.
        LogUtils.d(TAG,"generateOrder", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = ***" + "\n" + "content_Type = application/json" );
        LogUtils.d(TAG,"generateOrder", "url = https://api.cloud-service.example/v1/payment/order/place");
        // The call is only created, not executed; the caller decides whether to run it
        // synchronously or enqueue it.
        return call;
    }

    //查询云空间订单详情
    @Override
    public Call<ResponseBody> getOrderDec(String bizTradeNo){
        // Follows the same sign-and-build steps as generateOrder, but the parameters hold only the
        // trade number and the session.
        CloudSpaceOrderDecBodyBean cloudSpaceOrderDecBodyBean = new CloudSpaceOrderDecBodyBean();
        CloudSpaceOrderDecBodyBean.ParamBean paramBean = new CloudSpaceOrderDecBodyBean.ParamBean();
        paramBean.setBizTradeNo(bizTradeNo);
        paramBean.setSession(MyApplication.mPreferenceProvider.getSession());
        cloudSpaceOrderDecBodyBean.setParam(paramBean);
        cloudSpaceOrderDecBodyBean.setBase(BusinessRequestUtils.getBaseBean());
        String json = new Gson().toJson(cloudSpaceOrderDecBodyBean);
        String contentMD5 = BusinessRequestUtils.getContentMD5(json);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        // A different path is signed here than for placing an order, so each signature is tied to
        // its own endpoint.
        String authorization = BusinessRequestUtils.getAuthorization("/v1/order/info/query", contentMD5, "application/json", date, nonce);
        // JSON转请求体
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), json);
        // 获取单例对象
        RetrofitServiceManager instance = RetrofitServiceManager.getInstance("https://api.cloud-service.example", contentMD5, date, nonce, authorization);
        // 创建接口服务对象
        ApiService apiService = instance.creat(ApiService.class);
        // 调用接口，获取返回值
        Call<ResponseBody> call = apiService.getOrderDec(body);
        LogUtils.d(TAG,"getOrderDec", "RequestBody = " + json);
        LogUtils.d(TAG,"getOrderDec", "\ncontentMD5 = " + contentMD5 + "\n" + "nonce = " + nonce + "\n" + "date = " + date + "\n" + "authorization = ***" + "\n" + "content_Type = application/json" );
        LogUtils.d(TAG,"getOrderDec", "url = https://api.cloud-service.example/v1/order/info/query");
        // Like generateOrder, the request has not been sent when this returns.
        return call;
    }
}
