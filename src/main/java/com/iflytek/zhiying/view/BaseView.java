package com.iflytek.zhiying.view;

/**
 * MVP中view层的基础接口
 */
public interface BaseView {
    /**
     * 请求出错
     *
     * @param error 错误信息
     */
    void onError(String error);
}
