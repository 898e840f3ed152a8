/*
 * Drawing is clipped before super.onDraw paints the image, and restore afterwards removes the clip
 * so nothing drawn later is cut.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形 ImageView（头像）：按视图内切圆裁剪后再绘制图片
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on each draw to avoid allocating a Path every frame.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first so circles from earlier draws don't pile up in the path.
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
