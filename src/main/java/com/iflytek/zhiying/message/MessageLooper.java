/*
 * Posts message deliveries to a Handler on the main looper, so listeners run on the UI thread
 * whatever thread sends. dispatch copies the Message first, so each listener gets its own copy
 * apart from the caller's.
 */
package com.iflytek.zhiying.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把消息分发给监听者
 */
public class MessageLooper {

    public interface OnMessageListener {
        void onMessage(Message message);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 每个监听者收到一份消息副本
     */
    void dispatch(final OnMessageListener listener, Message message) {
        final Message copy = Message.obtain(message);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(copy);
            }
        });
    }
}
