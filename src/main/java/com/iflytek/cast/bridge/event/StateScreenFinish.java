package com.iflytek.cast.bridge.event;

/**
 * 通知栏请求结束投屏事件(EventBus)
 */
public class StateScreenFinish {
}
