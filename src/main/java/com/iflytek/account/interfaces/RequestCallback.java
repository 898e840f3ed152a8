package com.iflytek.account.interfaces;

import com.iflytek.account.entity.Response;

/**
 * 请求回调（在SDK线程池中回调）
 */
public interface RequestCallback {
    /**
     * HTTP 200；response为null表示返回内容无法解析
     */
    void onSuccess(Response response);

    /**
     * 非200返回码（code=-1表示未连上服务器），msg为返回内容，throwable可能为null
     */
    void onFailure(int code, String msg, Throwable throwable);
}
