/*
 * Submits an invoice request built from trade numbers, title, tax and bank details, contact fields
 * and an amount, then tells the view when it completes or fails. The view is rechecked inside each
 * callback, and a missing model reports the status-code-0 message.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.OpenInvoiceModel;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.OpenInvoiceView;

/*
    开票
   ===================== */
public class OpenInvoicePresent extends BasePresenter<OpenInvoiceModel, OpenInvoiceView> {
    private static final String TAG = OpenInvoicePresent.class.getSimpleName();

    /*
     开票
  */
    public void openInvoice(Activity activity, String tradeNos, int titletype, String invoicetitle, String dutyparagraph, int content, String address, String telephone, String bank, String bankaccount, String email,float  invoiceAmount) {
        // A null activity returns before any model call, since RequestCallback is constructed from
        // it.
        if (activity == null)
            return;
        OpenInvoiceModel model = getModel();
        if (model != null) {
            // Every parameter is forwarded to the model in the same order it was received,
            // including invoiceAmount as a float.
            model.openInvoice(tradeNos, titletype, invoicetitle, dutyparagraph, content, address, telephone, bank, bankaccount, email,invoiceAmount).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        LogUtils.d(TAG, "getOrderId", "请求成功");
                        // Success carries no data to the view; invoiceOpenComplete is the only
                        // signal, and the response body is ignored.
                        getView().invoiceOpenComplete();
                    }
                }

                @Override
                public void onFailure(int error) {
                    if (getView() != null) {
                        // Failures use the same status-code message path as the other presenters.
                        // The log label is "getOrderId" for success, failure and the missing-model
                        // case alike.
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getOrderId", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        } else if (getView() != null) {
            getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
            LogUtils.d(TAG, "getOrderId", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
        }
    }
}
