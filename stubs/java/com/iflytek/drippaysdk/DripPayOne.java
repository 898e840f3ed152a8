// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk;

import com.iflytek.drippaysdk.exception.DripPayException;

/**
 * SDK 初始化入口
 */
public class DripPayOne {

    public static void initialize(DripPayConfig config) throws DripPayException {
        if (config == null) {
            throw new DripPayException("DripPayConfig can not be null");
        }
        DripPayImpl.setConfig(config);
    }
}
