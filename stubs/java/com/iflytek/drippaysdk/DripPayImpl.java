// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk;

import com.iflytek.drippaysdk.v2.utils.LogUtils;

/**
 * 保存配置；这里没有进行中的支付，所以没有支付会话
 */
public class DripPayImpl {

    private static final String TAG = "DripPayImpl";

    private static volatile DripPayConfig sConfig;

    static void setConfig(DripPayConfig config) {
        sConfig = config;
    }

    public static DripPayConfig getConfig() {
        return sConfig;
    }

    /**
     * 订单对应的支付会话；替身从不发起支付，总是 null
     */
    public static String getpaySession(String orderNo) {
        return null;
    }

    /**
     * 通知支付会话已成功；替身没有会话，只记日志
     */
    public static void dispatchSuccess(String paySession) {
        LogUtils.i(TAG, "dispatchSuccess ignored, no pay session: " + paySession);
    }
}
