// Stand-in for com.kongzue.dialog.v3 (DialogV3 CustomDialog, a dialog around a custom view), which no registry here serves.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 居中显示自定义 view 的对话框
 */
public class CustomDialog {

    private final Dialog mDialog;

    private CustomDialog(AppCompatActivity activity, View view) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度为屏幕的 80%
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static CustomDialog show(AppCompatActivity activity, View view) {
        CustomDialog dialog = new CustomDialog(activity, view);
        if (!activity.isFinishing()) {
            dialog.mDialog.show();
        }
        return dialog;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void doDismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
