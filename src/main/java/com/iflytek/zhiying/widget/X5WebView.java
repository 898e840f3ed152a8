/*
 * A Tencent X5 WebView that forwards the new and old scroll offsets after each scroll change, but
 * only when its own context implements ScrollInterface; with any other context it just scrolls.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核 WebView；滚动变化时通知实现了 ScrollInterface 的宿主（Activity）
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getContext() instanceof ScrollInterface) {
            ((ScrollInterface) getContext()).onSChanged(l, t, oldl, oldt);
        }
    }
}
