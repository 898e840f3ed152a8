/*
 * Each offset callback is classified as EXPANDED, COLLAPSED or IDLE and compared with the last
 * state seen. onStateChanged fires only when that state changes, while the abstract
 * onOffsetChanged(AppBarLayout) fires on every offset, after any state callback.
 */
package com.iflytek.zhiying.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听：把偏移量换算成 展开/折叠/中间 三种状态，状态变化时回调
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first callback at offset 0 reports EXPANDED, while a first callback
     * part-way through reports nothing.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
        onOffsetChanged(appBarLayout);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * 每次偏移变化都会回调
     */
    public abstract void onOffsetChanged(AppBarLayout appBarLayout);
}
