/*
 * View callback with one no-argument notification that an invoice opening completed.
 */
package com.iflytek.zhiying.view;

public interface OpenInvoiceView extends BaseView {
    void invoiceOpenComplete();
}
