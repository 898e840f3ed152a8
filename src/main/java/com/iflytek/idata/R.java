package com.iflytek.idata;

/**
 * {@hide}
 */
public final class R {
    private R() {
    }

}
