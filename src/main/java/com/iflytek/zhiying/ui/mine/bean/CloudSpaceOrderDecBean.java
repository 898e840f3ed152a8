/*
 * Mutable, Serializable holder for one order: trade number, integer status, amount, message and a
 * list of CommodityInfosBean entries that each hold only an expiration time string. Accessors
 * store and return references as given, with no validation.
 */
package com.iflytek.zhiying.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class CloudSpaceOrderDecBean implements Serializable {

    private String tradeno;
    private int orderstatus;
    private double amount;
    private String msg;
    private List<CommodityInfosBean> commodityInfos;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CommodityInfosBean> getCommodityInfos() {
        return commodityInfos;
    }

    public void setCommodityInfos(List<CommodityInfosBean> commodityInfos) {
        this.commodityInfos = commodityInfos;
    }

    /**
     * Must stay Serializable: Java serialization of the outer bean walks into commodityInfos, and
     * a non-serializable element there makes writing the object fail with
     * NotSerializableException.
     */
    public static class CommodityInfosBean implements Serializable {

        private String expirationtime;

        public String getExpirationtime() {
            return expirationtime;
        }

        public void setExpirationtime(String expirationtime) {
            this.expirationtime = expirationtime;
        }
    }
}
