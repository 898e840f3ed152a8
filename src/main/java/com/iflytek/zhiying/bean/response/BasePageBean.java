/*
 * Response envelope with an int code, a desc string and a DataBean whose items field is a raw
 * String; each field has both a getter and a setter.
 */
package com.iflytek.zhiying.bean.response;

public class BasePageBean {

    private int code;
    private String desc;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * items is a String, so any list it encodes stays as text; this class does not parse it
         * into objects.
         */
        private String items;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }
    }
}
