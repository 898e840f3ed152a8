// Stand-in for the DripPay billing SDK (a billing service that can't be had here): never takes a payment, answers unpaid.
package com.iflytek.drippaysdk.exception;

public class DripPayException extends Exception {

    public DripPayException(String message) {
        super(message);
    }
}
