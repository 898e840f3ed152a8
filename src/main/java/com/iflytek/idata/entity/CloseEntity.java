/*
 * Public-field record of sid, startTp, durationLong and index, with no validation.
 */
package com.iflytek.idata.entity;

/**
 * 用户关闭实体Bean。
 */
public class CloseEntity {

    public String sid;

    public long startTp;

    public long durationLong;

    public int index;

}
