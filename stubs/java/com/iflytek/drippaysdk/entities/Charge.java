// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.entities;

/**
 * 支付凭据；替身不产生真实凭据
 */
public class Charge {
}
