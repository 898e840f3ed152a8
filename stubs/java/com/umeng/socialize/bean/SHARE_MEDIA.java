// Stand-in for com.umeng.socialize (UMeng share SDK), a share service that can't be had here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
