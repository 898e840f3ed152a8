/*
 * A plain AppCompatEditText under another name; with only the attribute constructor it can be
 * inflated from XML but has no one-argument constructor for code.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 登录页手机号/验证码输入框，调用方只用 EditText 自带的方法
 */
public class InputEditText extends AppCompatEditText {

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
