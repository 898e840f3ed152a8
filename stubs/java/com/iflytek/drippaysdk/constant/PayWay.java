// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.constant;

public enum PayWay {
    alipay, wxpay;

    public static PayWay parser(String name) {
        for (PayWay way : values()) {
            if (way.name().equals(name)) {
                return way;
            }
        }
        return null;
    }
}
