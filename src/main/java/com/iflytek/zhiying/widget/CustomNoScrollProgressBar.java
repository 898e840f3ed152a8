/*
 * Draws a fully rounded grey pill over the whole view, and on top a pill of width progress ×
 * width. The colour is red from 0.9 upward and blue below. Progress is clamped to 0..1 on every
 * set.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不可拖动的圆角进度条（云空间用量），进度 0~1
 */
public class CustomNoScrollProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public CustomNoScrollProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        mPaint.setColor(Color.parseColor("#E5E8EE"));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, mPaint);
        // Zero progress draws no fill at all; otherwise the minimum fill width would still show a
        // dot.
        if (mProgress > 0) {
            // 用量超过 90% 显示红色
            mPaint.setColor(Color.parseColor(mProgress >= 0.9f ? "#FD4C51" : "#3079FE"));
            // The fill is at least one height wide so its rounded ends form a full pill; for
            // example, width 300, height 8 and progress 0.01 would give 3 px, so 8 px is drawn
            // instead.
            canvas.drawRoundRect(0, 0, Math.max(2 * r, getWidth() * mProgress), getHeight(), r, r, mPaint);
        }
    }
}
