/*
 * Pairs a type string with a click flag, a mutable boolean that defaults to false and is changed
 * only through setClick.
 */
package com.iflytek.zhiying.ui.document.bean;

public class DocumentCooperationTypeBean {

    private String type;
    private boolean click;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
