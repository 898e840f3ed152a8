// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.network;

/**
 * 支付服务请求
 */
public class OsspRequest {
}
