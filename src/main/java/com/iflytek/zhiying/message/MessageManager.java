/*
 * Keeps a process-wide list of key and listener registrations. Each sent message is delivered
 * through MessageLooper to every live registration with a matching key, so callbacks land on the
 * main thread. An owner that has been collected, or is a destroyed Activity, counts as dead and is
 * pruned during sends. unRegisterMessageReceiver removes an owner's entries on request.
 */
package com.iflytek.zhiying.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用内消息：按key注册监听，发送后在主线程回调
 */
public class MessageManager {

    private static MessageManager mInstance;
    private final MessageLooper mLooper = new MessageLooper();
    private final List<Receiver> mReceivers = new ArrayList<>();

    private static class Receiver {
        /**
         * Weak, so a registration alone does not keep the registering Context or Activity alive.
         */
        final WeakReference<Object> owner;
        final String key;
        final MessageLooper.OnMessageListener listener;

        Receiver(Object owner, String key, MessageLooper.OnMessageListener listener) {
            this.owner = new WeakReference<>(owner);
            this.key = key;
            this.listener = listener;
        }

        /**
         * 注册者已回收或页面已销毁
         */
        boolean isDead() {
            Object o = owner.get();
            return o == null || (o instanceof Activity && ((Activity) o).isDestroyed());
        }
    }

    public static synchronized MessageManager getInstance() {
        if (mInstance == null) {
            mInstance = new MessageManager();
        }
        return mInstance;
    }

    public synchronized void registerMessageReceiver(Context context, String key, MessageLooper.OnMessageListener listener) {
        if (key == null || listener == null) {
            return;
        }
        // Duplicates are not checked; registering the same listener twice for a key delivers each
        // message to it twice.
        mReceivers.add(new Receiver(context, key, listener));
    }

    /**
     * 移除该注册者的全部监听
     */
    public synchronized void unRegisterMessageReceiver(Object owner) {
        Iterator<Receiver> it = mReceivers.iterator();
        while (it.hasNext()) {
            Object o = it.next().owner.get();
            // Matches by identity, not equals, and also drops entries whose owner was already
            // collected.
            if (o == null || o == owner) {
                it.remove();
            }
        }
    }

    public void sendMessage(String key, int type) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        // Listeners read the int back from getData() under the bundle key "type".
        bundle.putInt("type", type);
        message.setData(bundle);
        sendMessage(key, message);
    }

    public synchronized void sendMessage(String key, Message message) {
        if (key == null || message == null) {
            return;
        }
        Iterator<Receiver> it = mReceivers.iterator();
        while (it.hasNext()) {
            Receiver receiver = it.next();
            // Removing through the iterator during the walk avoids
            // ConcurrentModificationException.
            if (receiver.isDead()) {
                it.remove();
            } else if (key.equals(receiver.key)) {
                // Delivery is posted, not called directly, so listeners run after this method
                // returns, even when the sender is on the main thread.
                mLooper.dispatch(receiver.listener, message);
            }
        }
    }
}
