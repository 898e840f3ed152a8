/*
 * Draws a circle in mColor centred in the view. When solid it is filled; otherwise a ring whose
 * outer edge touches the view's shorter side surrounds a filled inner dot of 0.7 of the radius.
 * Both setters repaint immediately.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 颜色圆点（文字颜色/背景色工具栏）：实心为普通态，非实心时画外环加内点表示选中
 */
public class CustomCicleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grey is used until setBgColor is called.
     */
    private int mColor = Color.parseColor("#545454");
    private boolean mSolid = true;

    public CustomCicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param color 形如 "#rrggbb"
     */
    public void setBgColor(String color) {
        try {
            mColor = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            mColor = Color.TRANSPARENT;
        }
        invalidate();
    }

    public void setSoild(boolean solid) {
        mSolid = solid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setColor(mColor);
        if (mSolid) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r, mPaint);
        } else {
            // For example, with r = 16 the stroke is 2 and the ring is drawn at radius 15,
            // covering 14..16; the dot has radius 11.2, leaving a gap between them.
            float stroke = r / 8f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            canvas.drawCircle(cx, cy, r - stroke / 2, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r * 0.7f, mPaint);
        }
    }
}
