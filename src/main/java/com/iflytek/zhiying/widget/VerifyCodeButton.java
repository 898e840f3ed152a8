/*
 * A countdown button. startTimer disables it and runs a tick that shows the seconds left,
 * reposting itself until an end time on the elapsed-realtime clock passes. finishTimer then
 * re-enables the button, shows the reacquire text and calls the listener. Because the display is
 * computed from the end time rather than a counter, setCountdown can resync it after a pause.
 * setVerificationCodeEnabled leaves the button disabled while counting.
 */
package com.iflytek.zhiying.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.iflytek.zhiying.R;

/**
 * 获取验证码按钮：startTimer 后按钮不可点，文字倒计时 60 秒，结束后显示“重新获取”并恢复可点
 */
public class VerifyCodeButton extends AppCompatButton {

    private static final long COUNTDOWN_MILLIS = 60 * 1000;

    /**
     * 倒计时已结束（验证码已过期）
     */
    public static boolean mTimerState = false;

    private long mEndTime;
    private boolean mCounting;
    private OnVerifyCodeListener mOnVerifyCodeListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                // Rounds up: 59,001 ms left shows 60s, 1 ms shows 1s, and 0s is never shown.
                setText((left + 999) / 1000 + "s");
                // Waits no longer than the time left, so the last tick lands at the end time and
                // finishes the timer.
                postDelayed(this, Math.min(1000, left));
            } else {
                finishTimer();
            }
        }
    };

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnVerifyCodeListener {
        void OnVerifyCodeFinished();
    }

    public void setOnVerifyCodeListener(OnVerifyCodeListener listener) {
        mOnVerifyCodeListener = listener;
    }

    /**
     * 开始倒计时
     */
    public void startTimer() {
        mTimerState = false;
        mCounting = true;
        mEndTime = SystemClock.elapsedRealtime() + COUNTDOWN_MILLIS;
        setVerifyEnabled(false);
        // Drops any pending tick so that a restart does not leave two ticks reposting at once.
        removeCallbacks(mTick);
        mTick.run();
    }

    /**
     * 页面恢复时按剩余时间刷新倒计时显示
     */
    public void setCountdown() {
        if (mCounting) {
            removeCallbacks(mTick);
            mTick.run();
        }
    }

    /**
     * 倒计时中保持不可点
     */
    public void setVerificationCodeEnabled(boolean enabled) {
        if (!mCounting) {
            setVerifyEnabled(enabled);
        }
    }

    private void setVerifyEnabled(boolean enabled) {
        setEnabled(enabled);
        setTextColor(Color.parseColor(enabled ? "#027AFF" : "#B3B3B3"));
    }

    private void finishTimer() {
        mCounting = false;
        mTimerState = true;
        setText(getContext().getString(R.string.reacquire));
        setVerifyEnabled(true);
        if (mOnVerifyCodeListener != null) {
            mOnVerifyCodeListener.OnVerifyCodeFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking when the view is detached; mCounting stays true, so a later setCountdown
        // resumes the display.
        removeCallbacks(mTick);
    }
}
