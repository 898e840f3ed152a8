/*
 * Loads the invoice records for one title type and updates the e-mail address of a single invoice,
 * each through an asynchronous model call whose outcome goes to the attached view. Both methods
 * stop at once when the activity is null. They report status code 0 through onError when no model
 * is attached. They drop the result when getView() yields null at callback time. A successful list
 * load is also written to MyApplication's data preference provider under a key chosen by the title
 * type, so the list the view shows and the stored copy come from the same parse.
 */
package com.iflytek.zhiying.presenter;

import android.app.Activity;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.bean.InvoiceRecordListBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.model.InvoiceRecordListModel;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.InvoiceListActivity;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.view.InvoiceRecordListView;

import java.util.List;

public class InvoiceRecordListPresenter extends BasePresenter<InvoiceRecordListModel, InvoiceRecordListView> {

    private static final String TAG = "InvoiceRecordListPresenter";

    /**
     * 获取开票记录列表
     * @param activity 上下文
     * @param titleType 抬头类型
     */
    public void getInvoiceListData(Activity activity, int titleType){

        if(activity == null){
            return;
        }

        InvoiceRecordListModel invoiceRecordListModel = getModel();
        if(invoiceRecordListModel != null){
            // The request callback is built with the activity and 2, while modifyEmailAddress
            // passes 1; what that argument controls is defined in RequestCallback.
            invoiceRecordListModel.getInvoiceDate(titleType).enqueue(new RequestCallback(activity, 2) {
                @Override
                public void onSuccess(String respones) {
                    // The view is checked again here because this runs only after the request
                    // returns, and the view may be gone by then; when getView() is null the
                    // response is dropped and nothing is cached either.
                    if(getView() != null){
                        LogUtils.d(TAG, "getInvoiceListData", "请求成功");
                        // The response string is parsed into a list of beans, and that same list
                        // object is handed to the view and then stored.
                        List<InvoiceRecordListBean> invoiceRecordListBeans = JSONUtils.jsonString2Beans(respones, InvoiceRecordListBean.class);
                        getView().setInvoiceList(invoiceRecordListBeans);
                        // Only the two title types named in InvoiceListActivity are cached:
                        // company records go under INVOICE_LIST_COMPANY and personal ones under
                        // INVOICE_LIST_PERSONAL, while any other titleType is shown but not
                        // stored.
                        if(titleType == InvoiceListActivity.Title_Type_Company){
                            MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.INVOICE_LIST_COMPANY, invoiceRecordListBeans);
                        }else if(titleType == InvoiceListActivity.Title_Type_Personal){
                            MyApplication.mDataPreferenceProvider.setUrlDataList(BaseConstans.INVOICE_LIST_PERSONAL, invoiceRecordListBeans);
                        }
                    }

                }

                @Override
                public void onFailure(int error) {
                    if(getView() != null){
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "getInvoiceListData", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }else {
            if(getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "getInvoiceListData", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }


    /**
     * 修改邮箱地址
     * @param activity 上下文
     * @param pos 当前修改邮箱的位置，方便回调
     * @param invoiceID 发票id
     * @param urlEmail 邮箱地址
     */
    public void modifyEmailAddress(Activity activity,int pos, String invoiceID,String urlEmail){

        if(activity == null){
            return;
        }

        InvoiceRecordListModel invoiceRecordListModel = getModel();

        if(invoiceRecordListModel != null){
            invoiceRecordListModel.modifyEmailAddress(invoiceID,urlEmail).enqueue(new RequestCallback(activity, 1) {
                @Override
                public void onSuccess(String respones) {
                    if(getView() != null){
                        LogUtils.d(TAG, "modifyEmailAddress", "请求成功");
                        // pos is passed back untouched so the view is told which list row's e-mail
                        // changed; the new address itself is not returned with it.
                        getView().modifyInvoiceEmail(pos);
                    }
                }

                @Override
                public void onFailure(int error) {
                    if(getView() != null){
                        getView().onError(StatusCodeUtils.getStatusCodeMsg(error));
                        LogUtils.d(TAG, "modifyEmailAddress", "请求失败---" + StatusCodeUtils.getStatusCodeMsg(error));
                    }
                }
            });
        }else {
            if(getView() != null){
                getView().onError(StatusCodeUtils.getStatusCodeMsg(0));
                LogUtils.d(TAG, "modifyEmailAddress", "请求失败----------" + StatusCodeUtils.getStatusCodeMsg(0));
            }
        }
    }

}
