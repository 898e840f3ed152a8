/*
 * Carries sid and ts from the constructor; lat and lng stay null until assigned.
 */
package com.iflytek.idata.entity;

public class BootEntity {

    public String sidString;

    public long tsLong;

    public String lat, lng;

    public BootEntity(String sid, long ts) {
        this.sidString = sid;
        this.tsLong = ts;
    }

}
