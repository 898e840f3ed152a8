// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.network;

public interface ResponseListener {

    void onResponse(OsspRequest request, String data);

    void onErrorResponse(OsspRequest request, String errorMsg);
}
