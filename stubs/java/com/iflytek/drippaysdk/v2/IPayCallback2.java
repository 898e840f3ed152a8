// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.v2;

import com.iflytek.drippaysdk.entities.Charge;

public interface IPayCallback2 {

    void onEnterCheckoutTable(String service);

    void onError(int code, String msg);

    void onOrderEvent(boolean isSuccess, Charge charge, String msg);

    void onSuccess(Charge charge);

    void onCancel(Charge charge);

    void onError(Charge charge, String msg);
}
