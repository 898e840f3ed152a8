/*
 * Puts an inflated layout in a draggable overlay window managed through WindowManager. The
 * constructor builds window parameters anchored at the top left, a quarter of the way down the
 * screen, and installs a touch listener that moves the window by the finger's offset from where
 * the drag began. show and dismiss flip mShowing so that each add is paired with a remove, and
 * drags update the window layout only while it is shown.
 */
package com.iflytek.cast.bridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.cast.utils.IFVLog;

/**
 * 投屏时显示在其它应用之上的悬浮窗，可拖动
 */
public class FloatingView {

    private static final String TAG = "FloatingView";
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final View mView;
    private boolean mShowing;

    @SuppressLint("ClickableViewAccessibility")
    public FloatingView(Context context, int layoutId) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflating with no parent means the size comes from the window parameters, not from a
        // parent layout.
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        // API 26 and later require TYPE_APPLICATION_OVERLAY, and older versions use TYPE_PHONE;
        // both need the overlay permission, and show logs a failure instead of throwing.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        // On a screen 2400 px tall, the window starts at y = 600.
        mParams.y = context.getResources().getDisplayMetrics().heightPixels / 4;
        mView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;
            private float mDownY;
            private int mStartX;
            private int mStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves, which
                        // would skew view-relative positions.
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = mParams.x;
                        mStartY = mParams.y;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a window at (0, 600) touched at raw (100, 700) and dragged
                        // to (150, 760) moves to (50, 660).
                        mParams.x = mStartX + (int) (event.getRawX() - mDownX);
                        mParams.y = mStartY + (int) (event.getRawY() - mDownY);
                        // The parameters still change while hidden, so the next show uses the
                        // dragged position.
                        if (mShowing) {
                            mWindowManager.updateViewLayout(mView, mParams);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void show() {
        if (mShowing || mWindowManager == null) {
            return;
        }
        try {
            // If addView throws, for example without the overlay permission, the error is logged
            // and mShowing stays false, so show can be tried again.
            mWindowManager.addView(mView, mParams);
            mShowing = true;
        } catch (RuntimeException e) {
            IFVLog.e(TAG, "show: ", e);
        }
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        try {
            mWindowManager.removeView(mView);
        } catch (RuntimeException e) {
            IFVLog.e(TAG, "dismiss: ", e);
        }
        // Cleared even when removeView threw, so a later show will add the view again.
        mShowing = false;
    }
}
