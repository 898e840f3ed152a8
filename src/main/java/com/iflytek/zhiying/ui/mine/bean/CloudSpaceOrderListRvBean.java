/*
 * Describes one row of an order list: order ID, name, price, validity period, sequence number and
 * pay time, all kept as display strings, plus a selection flag the list can toggle. Both
 * constructors fill the order fields, but only one sets the flag, and setters let rows change
 * after creation.
 */
package com.iflytek.zhiying.ui.mine.bean;

public class CloudSpaceOrderListRvBean{
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String orderId;           //订单编号
    String orderName;          //订单名
    String orderPrice;         //订单价格
    String orderValidityTime;   //订单起止时间
    String orderNum;            //订单序号
    String orderPayTime;        //订单支付时间

    public boolean isOrderIfSelect() {
        return orderIfSelect;
    }

    public void setOrderIfSelect(boolean orderIfSelect) {
        this.orderIfSelect = orderIfSelect;
    }

    /**
     * Declared below its accessors, which Java allows; it defaults to false.
     */
    boolean orderIfSelect;      //是否选择

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CloudSpaceOrderListRvBean(String orderId, String orderName, String orderPrice, String orderValidityTime, String orderNum, String orderPayTime, boolean orderIfSelect) {
        this.orderId = orderId;
        this.orderName = orderName;
        this.orderPrice = orderPrice;
        this.orderValidityTime = orderValidityTime;
        this.orderNum = orderNum;
        this.orderPayTime = orderPayTime;
        this.orderIfSelect = orderIfSelect;
    }

    /**
     * Leaves orderIfSelect at its default of false, so rows built here start unselected; use the
     * seven-argument constructor or setOrderIfSelect to preselect a row.
     */
    public CloudSpaceOrderListRvBean(String orderId, String orderName, String orderPrice, String orderValidityTime, String orderNum, String orderPayTime) {
        this.orderId = orderId;
        this.orderName = orderName;
        this.orderPrice = orderPrice;
        this.orderValidityTime = orderValidityTime;
        this.orderNum = orderNum;
        this.orderPayTime = orderPayTime;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderValidityTime() {
        return orderValidityTime;
    }

    public void setOrderValidityTime(String orderValidityTime) {
        this.orderValidityTime = orderValidityTime;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public void setOrderPayTime(String orderPayTime) {
        this.orderPayTime = orderPayTime;
    }


}
