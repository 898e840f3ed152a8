/*
 * Plain AppCompatTextView subclass that adds no behaviour; it has only the two-argument
 * constructor, so it can be inflated from layout XML.
 */
package com.iflytek.zhiying.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * CustomInputView 中显示单个已输入数字的格子
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
