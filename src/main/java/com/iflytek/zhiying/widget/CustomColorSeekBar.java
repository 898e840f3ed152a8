/*
 * Draws from the inherited mProgress: a grey rounded track across the padded width, a blue rounded
 * bar up to the progress point, and a blue thumb circle there.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 彩色进度条：灰色轨道、蓝色已播放/已完成部分和圆形滑块
 */
public class CustomColorSeekBar extends BaseCustomBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        // The thumb radius is 6 dp, but never more than half the view height, so it fits
        // vertically.
        float thumb = Math.min(getHeight() / 2f, 6 * getResources().getDisplayMetrics().density);
        float line = thumb / 2f;
        // For example, left 10, right 210 and progress 0.25 give x = 60.
        float x = left + (right - left) * mProgress;
        mPaint.setColor(Color.parseColor("#E5E8EE"));
        canvas.drawRoundRect(left, cy - line / 2, right, cy + line / 2, line / 2, line / 2, mPaint);
        mPaint.setColor(Color.parseColor("#3079FE"));
        canvas.drawRoundRect(left, cy - line / 2, x, cy + line / 2, line / 2, line / 2, mPaint);
        // The thumb centre is clamped between left + thumb and right - thumb, so at progress 0 or
        // 1 the circle stays inside the track ends.
        canvas.drawCircle(Math.max(left + thumb, Math.min(x, right - thumb)), cy, thumb, mPaint);
    }
}
