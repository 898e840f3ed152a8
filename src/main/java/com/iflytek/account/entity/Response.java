/*
 * Immutable holder for one reply's code, description and data string, all fixed by the
 * constructor; toString prints data without quotes so JSON content reads as-is.
 */
package com.iflytek.account.entity;

/**
 * 接口返回：code、desc、data（data为JSON字符串）
 */
public class Response {
    private final String code;
    private final String desc;
    private final String data;

    public Response(String code, String desc, String data) {
        this.code = code;
        this.desc = desc;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{code='" + code + "', desc='" + desc + "', data=" + data + "}";
    }
}
