/*
 * Adds nothing to CircleImageView; its single two-argument constructor suits inflation from XML
 * layouts.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（我的页面），绘制同 CircleImageView
 */
public class CircularImageView extends CircleImageView {

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
