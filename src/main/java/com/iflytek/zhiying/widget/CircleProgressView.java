/*
 * Draws a grey full ring, then a blue arc from the top going clockwise that covers mPercent of the
 * circle, both with round-capped strokes. The stroke width is a tenth of the shorter side, with a
 * minimum of 2 px.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度（音频下载），百分比 0~1
 */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPercent;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        // Out-of-range values are clamped, so the arc never sweeps more than 360 or less than 0
        // degrees.
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100×80 view gives a stroke of 8 and a radius of 40 - 8 = 32.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#E5E8EE"));
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(Color.parseColor("#3079FE"));
        // The start angle of -90 is 12 o'clock; a percent of 0.25 sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90, 360 * mPercent, false, mPaint);
    }
}
