/*
 * Places a cloud-space purchase order and fetches an order's details, reporting each result to the
 * view. Both methods return on a null activity, take the model and enqueue an asynchronous call
 * through a RequestCallback bound to the activity. When the response arrives they read the view
 * again and do nothing if it is null. A success parses the string into GenerateOrderBean or
 * CloudSpaceOrderDecBean; a failure turns the int status into text for onError. A missing model
 * yields the status-0 message and sends no request.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.GetCloudSpaceModel;
import com.iflytek.zhiying.ui.mine.bean.CloudSpaceOrderDecBean;
import com.iflytek.zhiying.ui.mine.bean.GenerateOrderBean;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.GetCloudSpaceView;

public class GetCloudSpacePresent extends BasePresenter<GetCloudSpaceModel, GetCloudSpaceView> {

    private final static String TAG = "GetCloudSpacePresent";


    /**
     * Sends the price ID and quantity to generateOrder unchanged. Quantity is not checked here, so
     * zero or a negative count reaches the model as given. The parsed GenerateOrderBean goes to
     * generateOrderId.
     */
    public void getOrderId(Activity activity, String CloudSpacePriceID, int CloudSpacePriceNum) {
        if (activity == null) return;
        GetCloudSpaceModel mModel = getModel();
        if (mModel != null) {
            mModel.generateOrder(CloudSpacePriceID,CloudSpacePriceNum)
                    .enqueue(new RequestCallback(activity,1) {

                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                LogUtils.d(TAG, "getOrderId", "请求成功");
                                GenerateOrderBean bean = JSONUtils.jsonString2Bean(respones, GenerateOrderBean.class);
                                    getView().generateOrderId(bean);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "getOrderId", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                            }
                        }
                    });
        } else {
            // No model means no request; the view is given the status-0 message instead.
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getOrderId", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

    /**
     * Takes the order number as a plain string. Nothing in this class links it to the bean from
     * getOrderId, so the caller must supply it.
     */
    public void getOrderInfo(Activity activity , String OrderNum) {
        if (activity == null) return;
        GetCloudSpaceModel mModel = getModel();
        if (mModel != null) {
            mModel.getOrderDec(OrderNum)
                    .enqueue(new RequestCallback(activity,1) {
                        @Override
                        public void onSuccess(String respones) {
                            if (getView() != null) {
                                // Unlike the other success logs in these files, this one appends
                                // the whole response body.
                                LogUtils.d(TAG, "getOrderInfo", "请求成功"+respones);
                                CloudSpaceOrderDecBean bean = JSONUtils.jsonString2Bean(respones, CloudSpaceOrderDecBean.class);
                                getView().setOrderDecInfo(bean);
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            if (getView() != null) {
                                getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                                LogUtils.d(TAG, "getOrderInfo", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getOrderInfo", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }
}
