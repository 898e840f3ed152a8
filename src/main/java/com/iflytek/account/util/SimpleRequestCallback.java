/*
 * Base RequestCallback with empty onSuccess and onFailure, so subclasses override only what they
 * need, plus helpers that test a Response's code string.
 */
package com.iflytek.account.util;

import android.text.TextUtils;

import com.iflytek.account.entity.Response;
import com.iflytek.account.interfaces.RequestCallback;

/**
 * 自定义SimpleRequestCallback类，添加扩展方法isSuccess()和isSessionExpire()
 */
public class SimpleRequestCallback implements RequestCallback {
    /**
     * 判断请求是否成功
     */
    public boolean isSuccess(Response response) {
        // A null response gives false; otherwise only the exact code "000000" matches.
        if (response != null) {
            return TextUtils.equals(response.getCode(),"000000");
        } else {
            return false;
        }

    }

    /**
     * 判断会话是否过期
     */
    public boolean isSessionExpire(Response response) {
        if (response != null) {
            // Exact match on "020002"; a null response gives false below.
            return TextUtils.equals(response.getCode(),"020002");
        } else {
            return false;
        }
    }

    @Override
    public void onSuccess(Response response) {

    }

    @Override
    public void onFailure(int code, String msg, Throwable throwable) {
    }
}
