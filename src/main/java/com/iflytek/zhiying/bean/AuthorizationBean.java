/*
 * Holds one access token string with a getter and setter.
 */
package com.iflytek.zhiying.bean;

public class AuthorizationBean {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
