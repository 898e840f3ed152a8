/*
 * Wraps InputMethodManager to hide, show, toggle or probe the soft keyboard, looking the manager
 * up from the given Activity, Context or View on every call. The hide methods differ in which
 * window token they pass: the focused view's, the decor view's, that of each given view, or a raw
 * token.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Description : 软键盘 <br>
 */

public class SoftInputUtils {
    //使软键盘隐藏
    public static void hideSoftInput(Activity activity) {
        //隐藏软键盘
        View view = activity.getCurrentFocus();
        // Without a focused view there is no token to hide against, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideInput(Activity activity) {
        InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // peekDecorView returns null while the window has no decor yet; the call then does
        // nothing.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            // Flags 0 ask for a plain hide, unlike the HIDE_NOT_ALWAYS used by the other hide
            // methods.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切断软键盘
     */
    public static void hideSoftKeyboard(Context ctx, List<View> views) {
        if (views == null) {
            return;
        }
        InputMethodManager mgr = (InputMethodManager) ctx
                .getSystemService(ctx.INPUT_METHOD_SERVICE);
        // Sends one hide request per view, each with that view's own window token.
        for (View v : views) {
            mgr.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切断软键盘
     */
    public static void hideSoftKeyboard(Context ctx, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager mgr = (InputMethodManager) ctx
                .getSystemService(ctx.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软键盘
     */
    public static boolean showSystemKeyBord(Context ctx, View v) {
        InputMethodManager inputManager = (InputMethodManager) ctx.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up even against HIDE_NOT_ALWAYS requests, so the hide
        // methods here that pass that flag will not close it.
        return inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The no-argument isActive is true when the input method is active in any view.
            if (im.isActive()) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view takes focus first so that the input method is serving it when showSoftInput
            // is called.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * 强制切换软键盘
     */
    public static void toggleSoftInput(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(0, 0);
    }

    /**
     * 判断软键盘是否显示: 先尝试隐藏, 若原本显示则重新显示
     */
    public static boolean isShowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The probe really hides the keyboard, so when it was up it is reopened with flags 0 right
        // after.
        boolean shown = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (shown) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }

}
