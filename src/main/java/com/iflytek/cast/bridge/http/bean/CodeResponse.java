/*
 * Gson target for the code-query reply, holding a top-level status code and description plus a
 * nested ip and port pair that Gson fills reflectively. The port stays a string, and getData
 * returns null when the reply has no data object.
 */
package com.iflytek.cast.bridge.http.bean;

/**
 * 投屏码查询结果 {"code":2000,"desc":"..","data":{"ip":"..","port":".."}}
 */
public class CodeResponse {

    private int code;
    private String desc;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String ip;
        private String port;

        public String getIp() {
            return ip;
        }

        public String getPort() {
            return port;
        }
    }
}
