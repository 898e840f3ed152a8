/*
 * View callbacks that receive a GenerateOrderBean for a new order id and a CloudSpaceOrderDecBean
 * holding order details.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderDecBean;
import com.iflytek.zhiying.ui.mine.bean.GenerateOrderBean;

public interface GetCloudSpaceView extends BaseView {
    void generateOrderId(GenerateOrderBean generateOrderBean);

    void setOrderDecInfo(CloudSpaceOrderDecBean cloudSpaceOrderDecBean);
}
