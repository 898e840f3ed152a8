package com.iflytek.cast.bridge.event;

/**
 * 投屏结束事件(EventBus)
 * type: 1 正常断开, 2 接收端断开, 3 心跳丢失
 */
public class ScreenFinish {

    private final int mType;

    public ScreenFinish(int type) {
        mType = type;
    }
}
