/*
 * The getters supply the order and options the page checks out; the page passes a payment result
 * back through the two result methods, and getOrderPayResult returns the container's current one.
 */
package com.iflytek.drippaysdk.v2.ui;

import com.iflytek.drippaysdk.v2.CheckTableOptions;
import com.iflytek.drippaysdk.v2.orderpay.OrderPayResult;

/**
 * 收银台容器（Activity）向收银台页面提供订单参数并接收结果
 */
public interface ICheckoutTableContainer {

    String getOrderNo();

    String getOrderInfo();

    String getOrderUrl();

    String getProjectId();

    CheckTableOptions getCheckTableOptions();

    OrderPayResult getOrderPayResult();

    void updatePayOrderResult(OrderPayResult result);

    void handlePayResultNextAction(OrderPayResult result);
}
