/*
 * Edit text that pushes the cursor back to the end of its text whenever the selection lands
 * anywhere else, so characters can only be added or removed at the tail.
 */
package com.iflytek.zhiying.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * CustomInputView 中隐藏的输入框：光标始终保持在末尾，只能逐位输入和删除
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int length = length();
        // For example, with text "123", a tap that puts the cursor at 1 calls setSelection(3);
        // that call re-enters this method with 3,3 and then reaches super. Empty text skips the
        // check entirely.
        if (length > 0 && (selStart != length || selEnd != length)) {
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
