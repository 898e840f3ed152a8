/*
 * Draws a filled red circle centred in the view, with a radius of half its shorter side. The view
 * keeps no state and draws the same thing every time.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读消息红点，调用方只控制显示与隐藏
 */
public class BadgeView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FD4C51"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 10×8 view gets a circle of radius 4 centred at (5, 4).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
