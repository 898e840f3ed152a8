/*
 * Holds the title, text, link and icon strings of a share. Title, content and url have setters,
 * while icon has only a getter.
 */
package com.iflytek.zhiying.bean;

public class ShareInfoBean {

    private String title;
    private String content;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }
}
