/*
 * Progress lives in mProgress, clamped to 0..1, and subclasses draw from it. Each touch event,
 * unless touch is disabled, first maps the finger's x within the padded width to progress. DOWN
 * then stops parents from intercepting and calls onDragStart, MOVE reports progress, and UP or
 * CANCEL report the final progress and then call onDragEnd. setProgress called from code repaints
 * but never notifies the listener.
 */
package com.iflytek.zhiying.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 进度条基类：保存 0~1 的进度，处理拖动并回调 ProgressChange
 */
public abstract class BaseCustomBar extends View {

    protected float mProgress;
    private boolean mNoTouch;
    private ProgressChange mProgressChange;

    public BaseCustomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ProgressChange {
        void onProgressChange(float progress);

        void onDragStart();

        void onDragEnd();
    }

    public void setProgressChange(ProgressChange progressChange) {
        mProgressChange = progressChange;
    }

    /**
     * @param noTouch true 时不响应拖动
     */
    public void setNoTouch(boolean noTouch) {
        mNoTouch = noTouch;
    }

    public void setProgress(float progress) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0; invalidate then schedules a redraw with
        // the clamped value.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNoTouch || !isEnabled()) {
            // Returning false on DOWN means the gesture is not consumed, so the view receives none
            // of its later events.
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Skips the update when padding leaves no width, or before layout, which would otherwise
        // divide by zero.
        if (width > 0) {
            // For example, with width 220, padding 10 on each side and x = 110, progress becomes
            // 100/200 = 0.5; x beyond the right edge clamps to 1.
            setProgress((event.getX() - getPaddingLeft()) / width);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking the gesture away mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mProgressChange != null) {
                    mProgressChange.onDragStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mProgressChange != null) {
                    mProgressChange.onProgressChange(mProgress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mProgressChange != null) {
                    mProgressChange.onProgressChange(mProgress);
                    mProgressChange.onDragEnd();
                }
                break;
        }
        // Every event is consumed, so the whole gesture stays with this bar.
        return true;
    }
}
