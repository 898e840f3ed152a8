package com.iflytek.cast.bridge.event;

/**
 * 投屏开始事件(EventBus)
 */
public class ScreenCast {
}
