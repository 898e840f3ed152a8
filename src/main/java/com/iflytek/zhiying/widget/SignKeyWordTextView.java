/*
 * A TextView that puts a background-colour span over each case-insensitive occurrence of a
 * keyword. Every setText passes through the override, which remembers the text and re-highlights
 * it. Changing the keyword or the colour sets that remembered text again so the change takes
 * effect.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 搜索结果文本：把文本中每处关键字（忽略大小写）用 sign 颜色标出
 */
public class SignKeyWordTextView extends AppCompatTextView {

    private String mSignText;
    private int mSignTextColor = Color.parseColor("#303079FE");
    private CharSequence mRawText;

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSignText(String signText) {
        mSignText = signText;
        refresh();
    }

    public void setSignTextColor(int color) {
        mSignTextColor = color;
        refresh();
    }

    private void refresh() {
        if (mRawText != null) {
            setText(mRawText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Stores the text as passed, not the highlighted copy, so refresh starts from plain text
        // and spans for an old keyword are not kept.
        mRawText = text;
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mSignText)) {
            super.setText(text, type);
            return;
        }
        SpannableString span = new SpannableString(text);
        String source = text.toString().toLowerCase();
        String sign = mSignText.toLowerCase();
        int index = source.indexOf(sign);
        // Each search resumes after the previous match's end, so matches never overlap: "aa" in
        // "aaaa" marks 0–2 and 2–4. The length bound stops marking if lowercasing changed the
        // string's length, since indices would then no longer fit the original text.
        while (index >= 0 && index + sign.length() <= span.length()) {
            span.setSpan(new BackgroundColorSpan(mSignTextColor), index, index + sign.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = source.indexOf(sign, index + sign.length());
        }
        super.setText(span, type);
    }
}
