/*
 * Describes one text-attribute toolbar item: an attribute name, an int value and a click flag.
 * Nothing ties value to the attribute or checks its range, and click defaults to false.
 */
package com.iflytek.zhiying.ui.document.bean;

public class TextAttributeToolbarBean {

    private String textAttribute;
    private int value;
    private boolean click;

    public String getTextAttribute() {
        return textAttribute;
    }

    public void setTextAttribute(String textAttribute) {
        this.textAttribute = textAttribute;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
