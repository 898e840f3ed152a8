/*
 * Abstract frame-layout base for the receiver's cast display; a subclass attaches to an
 * IFVCastEngine in onCreate and releases what it holds in onDestroy, and the two calls bracket the
 * view's use.
 */
package com.iflytek.cast.bridge.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.iflytek.cast.IFVCastEngine;

/**
 * 接收端的投屏画面
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    /**
     * 绑定投屏引擎，开始显示
     */
    public abstract void onCreate(IFVCastEngine castEngine);

    /**
     * 释放
     */
    public abstract void onDestroy();
}
