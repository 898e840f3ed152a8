/*
 * Loads the cloud space order list, shows it in the view and caches it locally. The invoiceSign
 * argument both goes to the request and picks the cache key, using the INVOICE_ constants. The
 * other two arguments go straight to the model. With no model (offline), the view receives the
 * code-0 error message instead.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.CloudSpaceOrderListModel;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderListBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.CloudSpaceOrderListView;

import java.util.List;

public class CloudSpaceOrderListPresent extends BasePresenter<CloudSpaceOrderListModel, CloudSpaceOrderListView> {
    private static final String TAG = CloudSpaceOrderListPresent.class.getSimpleName();

    public static final int INVOICE_ALL = 0; // 0：全部
    public static final int INVOICE_NO_OPEN = 1;// 1:未开发票

    public static final int ORDER_ALL = 0; // 显示所有的中*
    public static final int ORDER_ANDROID_AND_PC = 1; //显示Android和PC端的中*

    /**
     * 获取订单列表
     */
    public void getOrderList(Activity activity, final int invoiceSign, int myspoStatus, int platformType) {
        if (activity == null) {
            return;
        }
        CloudSpaceOrderListModel model = getModel();

        if (model != null) {
            model.getOrderList(invoiceSign, myspoStatus, platformType).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getOrderList", "请求成功");

                        // The response is parsed as a JSON array into a list of beans, which goes
                        // to the view before it is cached.
                        List<CloudSpaceOrderListBean> orderlistBean = JSONUtils.jsonString2Beans(respones, CloudSpaceOrderListBean.class);

                        getView().setOrderListData(orderlistBean);

                        // Only the two known invoiceSign values are cached: 0 writes
                        // CLOUD_SPACE_ORDER_LIST and 1 writes OPEN_INVOICE_ORDER_LIST. Any other
                        // value is shown but not stored, so the two lists never overwrite each
                        // other.
                        if (invoiceSign == INVOICE_ALL) {
                            MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.CLOUD_SPACE_ORDER_LIST, orderlistBean);
                        } else if (invoiceSign == INVOICE_NO_OPEN) {
                            MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.OPEN_INVOICE_ORDER_LIST, orderlistBean);
                        }

                    }
                }

                @Override
                public void onFailure(int responseCode) {
                    if (getView() != null) {
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(responseCode));
                        LogUtils.d(TAG, "getOrderList", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(responseCode));
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getOrderList", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
