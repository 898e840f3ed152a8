/*
 * Adds no behaviour; the two-argument constructor lets layouts inflate it, and AppCompatEditText
 * applies the default edit text style.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 开票页税号输入框，调用方只用 EditText 自带的方法
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
