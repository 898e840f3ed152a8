/*
 * View callbacks that receive invoice record beans, and the list position of an invoice whose
 * email was modified.
 */
package com.iflytek.zhiying.view;

import com.iflytek.zhiying.bean.InvoiceRecordListBean;

import java.util.List;

public interface InvoiceRecordListView extends BaseView {
    void setInvoiceList(List<InvoiceRecordListBean> mDate);

    void modifyInvoiceEmail(int pos);
}
