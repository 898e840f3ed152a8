/*
 * Plain data holder for one invoice record with getters and setters. It holds string id, title,
 * trade numbers and dutyparagraph fields, a creation time kept as text, a double amount, and int
 * status and applysign codes. The class does no checking or conversion.
 */
package com.iflytek.zhiying.bean;

public class InvoiceRecordListBean {

    private String id;
    private String invoicetitle;
    /**
     * Stored as a string, not epoch milliseconds, so it is shown as given unless the caller parses
     * it.
     */
    private String createTime;
    /**
     * A double, so sums of amounts can carry binary rounding.
     */
    private double amount;
    private String biztradenos;
    private String dutyparagraph;
    /**
     * status and applysign are raw codes; nothing here gives their values meaning.
     */
    private int status;
    private int applysign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBiztradenos() {
        return biztradenos;
    }

    public void setBiztradenos(String biztradenos) {
        this.biztradenos = biztradenos;
    }

    public String getDutyparagraph() {
        return dutyparagraph;
    }

    public void setDutyparagraph(String dutyparagraph) {
        this.dutyparagraph = dutyparagraph;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getApplysign() {
        return applysign;
    }

    public void setApplysign(int applysign) {
        this.applysign = applysign;
    }
}
