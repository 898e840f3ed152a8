// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.v2.orderpay;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

/**
 * 订单检查/支付结果
 * 0 待支付，-1 支付成功，22 订单已支付，-2 取消，-22 支付失败，1 无订单，5 订单超时，6 请求失败
 */
public class OrderPayResult {

    private final int code;

    @JSONCreator
    public OrderPayResult(@JSONField(name = "code") int code) {
        this.code = code;
    }

    public static OrderPayResult newResult(int code) {
        return new OrderPayResult(code);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        switch (code) {
            case 0:
                return "订单待支付";
            case -1:
                return "支付成功";
            case 22:
                return "订单已支付";
            case -2:
                return "支付已取消";
            case -22:
                return "支付失败";
            case 1:
                return "订单不存在";
            case 5:
                return "订单已超时";
            case 6:
                return "订单信息请求失败";
            default:
                return "支付出错(" + code + ")";
        }
    }

    /**
     * 订单本身可用（未失效）
     */
    @JSONField(serialize = false)
    public boolean isCheckSuccess() {
        return code <= 0 || code == 22;
    }

    @JSONField(serialize = false)
    public boolean isPaySuccess() {
        return code == -1 || code == 22;
    }

    /**
     * In this stub, only a null response (code 1) and a non-positive duration (code 5) are told
     * apart; every other response gives 0, pending, whatever the order's real state.
     */
    public static OrderPayResult checkOrder(OrderInfoResp resp) {
        if (resp == null) {
            return new OrderPayResult(1);
        }
        if (!checkOrderTimeExpire(resp)) {
            return new OrderPayResult(5);
        }
        return new OrderPayResult(0);
    }

    /**
     * @return true 表示还在支付时限内
     */
    public static boolean checkOrderTimeExpire(OrderInfoResp resp) {
        return resp != null && resp.getDuration() > 0;
    }

    public static String formatMoney(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }
}
