/*
 * A drawn toggle switch whose click only notifies the callback and never changes its own state, so
 * the caller decides whether to call setChecked, which stores the state and redraws. onDraw paints
 * a pill-shaped track, blue when checked and grey otherwise, with a white knob resting at the
 * right end when checked and at the left end when not.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击只回调 onToggle，由调用方决定是否 setChecked（如需确认弹窗）
 */
public class ShareDialogSwitch extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private OnToggleCallback mOnToggleCallback;

    public ShareDialogSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mOnToggleCallback != null) {
                mOnToggleCallback.onToggle();
            }
        });
    }

    public interface OnToggleCallback {
        void onToggle();
    }

    public void setOnToggleCallback(OnToggleCallback callback) {
        mOnToggleCallback = callback;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2f;
        mPaint.setColor(Color.parseColor(mChecked ? "#3079FE" : "#D9D9D9"));
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob is smaller than the track's end radius by h/12. For a view 24px tall, r is 12
        // and the knob radius is 10, which leaves a 2px rim.
        float thumb = r - h / 12f;
        canvas.drawCircle(mChecked ? getWidth() - r : r, r, thumb, mPaint);
    }
}
