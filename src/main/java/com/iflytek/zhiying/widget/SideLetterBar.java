/*
 * A vertical letter index. setLetters keeps each non-empty letter once, in first-seen order, and
 * onDraw centres the letters as a column. onTouchEvent maps the finger's y position back to a row
 * using the same itemHeight and top offset as drawing. While the bar is pressed or dragged, it
 * highlights that letter, tells the listener once per change of letter and shows the letter in the
 * optional overlay. Release or cancel clears the highlight and hides the overlay.
 */
package com.iflytek.zhiying.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;

/**
 * 联系人侧边字母索引：竖排绘制字母，按下/滑动时回调所选字母并在浮层 TextView 中显示
 */
public class SideLetterBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mLetters = new String[0];
    /**
     * Index of the highlighted letter, or -1 when none is highlighted; each press starts from -1,
     * so its first letter is always reported.
     */
    private int mChoose = -1;
    private TextView mOverlay;
    private OnLetterChangedListener mOnLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    /**
     * 设置字母（去重并保持顺序）
     */
    public void setLetters(String[] letters) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String letter : letters) {
            if (letter != null && !letter.isEmpty()) {
                set.add(letter);
            }
        }
        mLetters = set.toArray(new String[0]);
        // Reset so that an old index cannot point past a shorter new array, and so that the next
        // touch reports its letter.
        mChoose = -1;
        requestLayout();
        invalidate();
    }

    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mOnLetterChangedListener = listener;
    }

    private float itemHeight() {
        // Rows are at most 16dp tall and shrink so that all letters fit the height. With 26
        // letters in a 312px view at density 2, the cap is 32 and 312/26 is 12, so rows are 12px.
        // When rows are capped, top centres the shorter column.
        float max = 16 * getResources().getDisplayMetrics().density;
        return mLetters.length == 0 ? max : Math.min(max, (float) getHeight() / mLetters.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        float top = (getHeight() - item * mLetters.length) / 2f;
        mPaint.setTextSize(item * 0.7f);
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(Color.parseColor(i == mChoose ? "#3079FE" : "#8093B6"));
            // Shifts the baseline by half of ascent plus descent, so that the glyphs' vertical
            // centre sits on the row centre.
            float baseline = top + item * i + item / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mLetters[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.length == 0) {
            return false;
        }
        float item = itemHeight();
        float top = (getHeight() - item * mLetters.length) / 2f;
        // Clamps touches above the first row or below the last row to the end letters, so dragging
        // past the column still gives a valid index.
        int index = Math.max(0, Math.min(mLetters.length - 1, (int) ((event.getY() - top) / item)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChoose) {
                    mChoose = index;
                    if (mOnLetterChangedListener != null) {
                        mOnLetterChangedListener.onLetterChanged(mLetters[index]);
                    }
                    invalidate();
                }
                if (mOverlay != null) {
                    mOverlay.setText(mLetters[index]);
                    mOverlay.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                break;
        }
        return true;
    }
}
