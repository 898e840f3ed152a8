/*
 * View callback that is handed a list of CloudSpaceOrderListBean entries, extending BaseView.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderListBean;

import java.util.List;

public interface CloudSpaceOrderListView extends BaseView {
    void setOrderListData(List<CloudSpaceOrderListBean> mLists);
}
