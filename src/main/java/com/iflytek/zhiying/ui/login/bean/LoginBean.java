/*
 * Mutable holder for one session string, null until setSession stores one.
 */
package com.iflytek.zhiying.ui.login.bean;

public class LoginBean {

    private String session;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
