/*
 * Bridges WebView JavaScript calls to a native listener, handing each call's tag and parameter
 * over to the main thread.
 */
package com.iflytek.zhiying.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * WebView与JS交互，注册名为"JSHandler"，JS调用JSCall(tag, param)
 */
public class JSHandler {

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread calls
     * JSCall.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OnJSCallListener mListener;

    public interface OnJSCallListener {
        void onJSCall(String tag, String param);
    }

    public JSHandler(OnJSCallListener listener) {
        this.mListener = listener;
    }

    @JavascriptInterface
    public void JSCall(final String tag, final String param) {
        // Without a listener, calls are dropped.
        if (mListener == null) {
            return;
        }
        // JS线程回调，切换到主线程
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onJSCall(tag, param);
            }
        });
    }
}
