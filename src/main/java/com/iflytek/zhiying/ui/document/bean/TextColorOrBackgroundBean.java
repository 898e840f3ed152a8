/*
 * Describes one colour choice: a display name, a colorValue string and a click flag. colorValue is
 * stored as plain text and never parsed here, so its format is set entirely by whoever fills it
 * in.
 */
package com.iflytek.zhiying.ui.document.bean;

public class TextColorOrBackgroundBean {

    private String colorName;
    private String colorValue;
    private boolean click;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
