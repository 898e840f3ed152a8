/*
 * Shows a modal exit-confirmation box on a translucent full-screen theme, with its layout built in
 * code instead of from resources. onCreate stacks a rounded white box holding the question and
 * Cancel/Confirm buttons and centres it on a dimmed backdrop. Each button dismisses the dialog
 * first and then reports the choice to the optional listener. Touches outside the box do not close
 * it.
 */
package com.iflytek.cast.bridge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 接收端全屏时按返回键弹出的退出确认框
 */
public class FullScreenDialog extends Dialog {

    /**
     * Implementers must match the callback names as written, including the capital O in
     * OnConfirmClick.
     */
    public interface OnDialogShowListener {
        void OnConfirmClick();

        void onCancelClick();
    }

    private final OnDialogShowListener mListener;

    public FullScreenDialog(Activity activity, OnDialogShowListener listener) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are converted from dp to pixels; at density 2.0 the padding is 48 px and the box
        // is 640 px wide.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is halved because the button row adds its own top padding.
        box.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        TextView message = new TextView(getContext());
        message.setText("确定退出投屏吗？");
        message.setTextColor(Color.BLACK);
        message.setTextSize(18);
        box.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, padding, 0, 0);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        // The dialog is dismissed before the callback runs, so a listener that closes the activity
        // acts with the dialog already gone.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        });
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.OnConfirmClick();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);

        FrameLayout root = new FrameLayout(getContext());
        // The 0x99 alpha makes the black backdrop about 60% opaque.
        root.setBackgroundColor(0x99000000);
        root.addView(box, new FrameLayout.LayoutParams((int) (320 * density),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // Only outside touches are disabled; the back key can still cancel the dialog, and in that
        // case neither listener method is called.
        setCanceledOnTouchOutside(false);
    }
}
