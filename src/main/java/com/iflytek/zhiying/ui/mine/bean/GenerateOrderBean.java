/*
 * Holds the result of creating an order (trade number, business trade number and checkout URL) as
 * a Serializable bean.
 */
package com.iflytek.zhiying.ui.mine.bean;

import java.io.Serializable;

public class GenerateOrderBean implements Serializable {
    /**
     * The fields are public as well as exposed through accessors, so any code can assign them
     * directly and bypass the setters.
     */
    public String tradeNo;
    public String bizTradeNo;
    public String checkOutUrl;
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBizTradeNo() {
        return bizTradeNo;
    }

    public void setBizTradeNo(String bizTradeNo) {
        this.bizTradeNo = bizTradeNo;
    }

    public String getCheckOutUrl() {
        return checkOutUrl;
    }

    public void setCheckOutUrl(String checkOutUrl) {
        this.checkOutUrl = checkOutUrl;
    }
}
