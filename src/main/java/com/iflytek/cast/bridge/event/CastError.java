/*
 * Immutable event holding one error message, which is set by the constructor and only read
 * afterwards.
 */
package com.iflytek.cast.bridge.event;

/**
 * 投屏出错事件(EventBus)
 */
public class CastError {

    private final String mErrorMessage;

    public CastError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
