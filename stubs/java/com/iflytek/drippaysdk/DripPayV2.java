// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iflytek.drippaysdk.constant.PayWay;
import com.iflytek.drippaysdk.entities.Charge;
import com.iflytek.drippaysdk.network.OsspRequest;
import com.iflytek.drippaysdk.network.ResponseListener;
import com.iflytek.drippaysdk.v2.CheckTableOptions;
import com.iflytek.drippaysdk.v2.IPayCallback2;
import com.iflytek.drippaysdk.v2.orderpay.OrderInfo;
import com.iflytek.drippaysdk.v2.orderpay.OrderInfoResp;
import com.iflytek.drippaysdk.v2.orderpay.OrderPayResult;
import com.iflytek.drippaysdk.v2.ui.CheckoutTableActivity;
import com.iflytek.drippaysdk.v2.utils.LogUtils;

import java.util.Arrays;
import java.util.Collections;

/**
 * 支付入口。替身：订单总是待支付，发起支付总是以取消结束（测试可用 setTestPaidForTest 改为成功）
 */
public class DripPayV2 {

    private static final String TAG = "DripPayV2";
    /**
     * 替身订单的支付时限
     */
    private static final long ORDER_DURATION = 15 * 60 * 1000;

    private static volatile boolean sTestPaid = false;

    private final String serverUrl;

    public DripPayV2() {
        this(DripPayImpl.getConfig() == null ? null : DripPayImpl.getConfig().getOsspServerUrl());
    }

    public DripPayV2(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * 仅供测试：true 时 startPay 回调支付成功
     */
    public static void setTestPaidForTest(boolean paid) {
        sTestPaid = paid;
    }

    /**
     * 进入收银台
     */
    public void gotoCheckoutTable(Activity activity, OrderInfo orderInfo, IPayCallback2 callback,
                                  CheckTableOptions options, String projectId) {
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderNo())) {
            if (callback != null) {
                callback.onError(1, new OrderPayResult(1).getMsg());
            }
            return;
        }
        if (callback != null) {
            callback.onEnterCheckoutTable(TAG);
        }
        CheckoutTableActivity.start(activity, orderInfo, null, options, projectId);
    }

    /**
     * 查询订单信息：替身总是回一个待支付订单，金额未知记为 0
     */
    public void requestOrderInfo(String projectId, OrderInfo orderInfo, ResponseListener listener) {
        OsspRequest request = new OsspRequest();
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOrderNo())) {
            listener.onErrorResponse(request, new OrderPayResult(1).getMsg());
            return;
        }
        // No network call is made here: serverUrl appears only in this log line, and the reply
        // below is built locally.
        LogUtils.d(TAG, "requestOrderInfo " + orderInfo.getOrderNo() + " from " + serverUrl);
        OrderInfoResp resp = new OrderInfoResp();
        resp.setKeywords(Collections.singletonList(new OrderInfoResp.Keyword("订单号", orderInfo.getOrderNo())));
        resp.setAmount(0);
        resp.setPayChannels(Arrays.asList("alipay_app", "weixin_app"));
        resp.setDuration(ORDER_DURATION);
        // The listener is called synchronously on the caller's thread, before requestOrderInfo
        // returns.
        listener.onResponse(request, JSON.toJSONString(resp));
    }

    /**
     * 发起支付：替身不收款，回调取消
     */
    public void startPay(String projectId, Activity activity, OrderInfo orderInfo, PayWay payWay,
                         IPayCallback2 callback) {
        LogUtils.d(TAG, "startPay " + (orderInfo == null ? null : orderInfo.getOrderNo()) + " by " + payWay);
        if (callback == null) {
            return;
        }
        // The callback fires synchronously with an empty Charge; activity, projectId and payWay
        // are never used.
        if (sTestPaid) {
            callback.onSuccess(new Charge());
        } else {
            callback.onCancel(new Charge());
        }
    }

    /**
     * 从收银台 onActivityResult 的 Intent 中取出结果，没有结果时返回 null
     */
    public static OrderPayResult parsePayResultFromResult(Intent data) {
        if (data == null || !data.hasExtra("drippay_result_code")) {
            return null;
        }
        return new OrderPayResult(data.getIntExtra("drippay_result_code", 0));
    }
}
