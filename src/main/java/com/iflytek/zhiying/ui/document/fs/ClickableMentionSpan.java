/*
 * Abstract ClickableSpan for mention text: updateDrawState paints it with color_175DFF and,
 * because it skips the superclass call, does not turn on underlining.
 */
package com.iflytek.zhiying.ui.document.fs;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.blankj.utilcode.util.ColorUtils;
import com.iflytek.zhiying.R;

/**
 * 可点击提及区
 */
public abstract class ClickableMentionSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.linkColor = ColorUtils.getColor(R.color.color_175DFF);
        ds.setColor(ds.linkColor);
    }


}
