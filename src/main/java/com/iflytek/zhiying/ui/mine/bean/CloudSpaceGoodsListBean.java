/*
 * Mutable holder for one commodityid string, null until setCommodityid stores one.
 */
package com.iflytek.zhiying.ui.mine.bean;

public class CloudSpaceGoodsListBean {

    private String commodityid;

    public String getCommodityid() {
        return commodityid;
    }

    public void setCommodityid(String commodityid) {
        this.commodityid = commodityid;
    }
}
