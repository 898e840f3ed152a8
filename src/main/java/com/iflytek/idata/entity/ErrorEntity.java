/*
 * Public-field record for one error; strings start null, numbers zero and foreground false.
 */
package com.iflytek.idata.entity;

/**
 * 错误信息Bean。
 */
public class ErrorEntity {

    public String uid, sid, appver, msg, errorType, errorLabel, ramSize, romSize, networkState, processName, apiLevel;

    public long startTp;

    public int appVerCode;

    public int index;

    public boolean foreground;

}
