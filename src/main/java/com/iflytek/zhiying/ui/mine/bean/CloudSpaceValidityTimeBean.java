/*
 * Carries a cloud space validity record (trade number, user ID, space size and expiration time),
 * with every value set after construction through setters.
 */
package com.iflytek.zhiying.ui.mine.bean;

public class CloudSpaceValidityTimeBean {
    private String biztradeno;
    private String userid;
    private long spacesize;
    private String expirationtime;
    /**
     * The explicit no-argument constructor leaves spacesize at 0 and the strings null, so every
     * value comes from the setters or a deserializer.
     */
    public CloudSpaceValidityTimeBean(){

    }

    public String getBiztradeno() {
        return biztradeno;
    }

    public void setBiztradeno(String biztradeno) {
        this.biztradeno = biztradeno;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public long getSpacesize() {
        return spacesize;
    }

    public void setSpacesize(long spacesize) {
        this.spacesize = spacesize;
    }

    public String getExpirationtime() {
        return expirationtime;
    }

    public void setExpirationtime(String expirationtime) {
        this.expirationtime = expirationtime;
    }
}
