/*
 * When the view is at the top and the finger moves down, the first child is shifted by a damped
 * share of the drag instead of scrolling. On release the child animates back, and the listener
 * runs if the shift reached the threshold. onInterceptTouchEvent records the start Y on DOWN and
 * takes over a downward move past touch slop at the top, so child views don't consume the pull.
 * mStartY, with -1 meaning no baseline, is shared by both touch methods.
 */
package com.iflytek.zhiying.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 顶部可下拉回弹的 ScrollView，下拉超过阈值松手时回调 onBounceScroll（用于刷新）
 */
public class BounceScrollView extends ScrollView {

    /**
     * The child moves at 0.4 of the finger distance; a 200 px drag shifts it by 80 px.
     */
    private static final float DAMPING = 0.4f;
    private final float mThreshold;
    private final int mTouchSlop;
    /**
     * -1 means no gesture baseline is recorded; any value of 0 or more is a real Y position.
     */
    private float mStartY = -1;
    private BounceScrollViewListener mListener;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is 60 dp in pixels; at density 3 that is 180 px of shift, which takes a
        // 450 px drag.
        mThreshold = 60 * context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Turns off the platform over-scroll glow, so only this translation effect shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public interface BounceScrollViewListener {
        void onBounceScroll();
    }

    public void setBounceScrollViewListener(BounceScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0 && mStartY >= 0
                && ev.getY() - mStartY > mTouchSlop) {
            // 在顶部下拉时即使按在可点击的行上、内容不足一屏也接管手势
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no child there is nothing to shift, so plain ScrollView behaviour applies.
        View inner = getChildCount() > 0 ? getChildAt(0) : null;
        if (inner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While content is scrolled down, or no DOWN was seen, the baseline follows the
                // finger, so the pull is measured from the point where scrolling reached the top.
                if (mStartY < 0 || getScrollY() > 0) {
                    mStartY = ev.getY();
                }
                float dy = ev.getY() - mStartY;
                if (getScrollY() == 0 && dy > 0) {
                    inner.setTranslationY(dy * DAMPING);
                    // Returning true here without calling super stops the ScrollView from
                    // scrolling during the pull.
                    return true;
                }
                // Any upward or scrolled move puts the child back to no offset.
                inner.setTranslationY(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                // CANCEL is handled like UP, so a cancelled pull past the threshold also triggers
                // the listener.
                float offset = inner.getTranslationY();
                if (offset > 0) {
                    inner.animate().translationY(0).setDuration(200).start();
                    // The listener runs at most once per release, and only when the shift was at
                    // least mThreshold when the finger lifted.
                    if (offset >= mThreshold && mListener != null) {
                        mListener.onBounceScroll();
                    }
                }
                break;
        }
        // UP and the other cases still reach ScrollView, so its normal handling such as flinging
        // carries on.
        return super.onTouchEvent(ev);
    }
}
