/*
 * Groups the parameters of a purchase (the quantity, the duration in days and a client type
 * string) into a mutable bean with getters and setters.
 */
package com.iflytek.zhiying.ui.mine.bean;

public class PropertyBean {
    /**
     number	购买数量	int	5
     timelimit	购买商品时长，以天为单位	int	14
     */
    private int number;
    private int timelimit;
    /**
     * Stored as given; the setter checks nothing.
     */
    private String clienttype;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
}
