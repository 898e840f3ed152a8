// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.v2;

import com.iflytek.drippaysdk.entities.Charge;

/**
 * 回调空实现，按需覆写
 */
public abstract class AbsPayCallback2 implements IPayCallback2 {

    @Override
    public void onEnterCheckoutTable(String service) {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onOrderEvent(boolean isSuccess, Charge charge, String msg) {
    }

    @Override
    public void onSuccess(Charge charge) {
    }

    @Override
    public void onCancel(Charge charge) {
    }

    @Override
    public void onError(Charge charge, String msg) {
    }
}
