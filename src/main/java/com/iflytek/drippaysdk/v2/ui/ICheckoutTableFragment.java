package com.iflytek.drippaysdk.v2.ui;

/**
 * 收银台页面
 */
public interface ICheckoutTableFragment {

    /**
     * 按容器中的当前订单刷新
     */
    void refreshOrderCheckout();
}
