/*
 * Plain Serializable holder for three strings, msgid, pukey and rcode, each with a getter and
 * setter and no checks, so any field may be null; being Serializable lets it be put in a Bundle.
 */
package com.iflytek.zhiying.ui.login.bean;

import java.io.Serializable;

public class VerificationCodeBean implements Serializable {
    private String msgid;
    private String pukey;
    private String rcode;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPukey() {
        return pukey;
    }

    public void setPukey(String pukey) {
        this.pukey = pukey;
    }

    public String getRcode() {
        return rcode;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }
}
