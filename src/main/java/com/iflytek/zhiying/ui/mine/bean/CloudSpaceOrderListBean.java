/*
 * Mutable holder for one order list entry: trade number, pay time string, amount, a list of
 * commodity lines and a boolean orderIfSelect. Unlike CloudSpaceOrderDecBean, neither this class
 * nor its nested type is Serializable.
 */
package com.iflytek.zhiying.ui.mine.bean;

import java.util.List;

public class CloudSpaceOrderListBean {

    private String biztradeno;
    private String paytime;
    private double amount;
    private List<CommodityInfosBean> commodityInfos;
    /**
     * Starts false in each new instance and changes only through setOrderIfSelect.
     */
    private boolean orderIfSelect;

    public String getBiztradeno() {
        return biztradeno;
    }

    public void setBiztradeno(String biztradeno) {
        this.biztradeno = biztradeno;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<CommodityInfosBean> getCommodityInfos() {
        return commodityInfos;
    }

    public void setCommodityInfos(List<CommodityInfosBean> commodityInfos) {
        this.commodityInfos = commodityInfos;
    }

    public boolean isOrderIfSelect() {
        return orderIfSelect;
    }

    public void setOrderIfSelect(boolean orderIfSelect) {
        this.orderIfSelect = orderIfSelect;
    }

    /**
     * Shares its simple name with CloudSpaceOrderDecBean.CommodityInfosBean but is a separate type
     * that also holds a name and a start time, so instances of the two cannot be assigned to each
     * other.
     */
    public static class CommodityInfosBean {

        private String name;
        private String starttime;
        private String expirationtime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getExpirationtime() {
            return expirationtime;
        }

        public void setExpirationtime(String expirationtime) {
            this.expirationtime = expirationtime;
        }
    }
}
