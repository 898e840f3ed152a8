/*
 * Shows a tips popup below an anchor view and closes it by itself after five seconds. getInstance
 * hands out one shared object, initView must run before showMenuPop has anything to show, and
 * onDestroy drops both the popup and the shared object so the next getInstance builds a fresh one
 * for the given activity.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.utils.DensityUtil;

public class CloudMessageTipsPop {
    private Activity mContext;
    private static CloudMessageTipsPop mInstance = null;
    private View mInflate;
    private PopupWindow mPopupWindow;

    public CloudMessageTipsPop(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the shared object under a class lock the first time; while it exists, the activity
     * passed in is ignored until onDestroy clears it.
     */
    public static CloudMessageTipsPop getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (CloudMessageTipsPop.class) {
                if (mInstance == null) {
                    mInstance = new CloudMessageTipsPop(context);
                }

            }
        }
        return mInstance;
    }

    public void initView() {
        //mInflate:是你要显示在PopWindow中的布局
        mInflate = LayoutInflater.from(mContext).inflate(R.layout.pop_cloud_message_tips, null);
        //第一个：是要显示的布局view对象，需要Inflate出来
        //第二个，第三个：popwindow的宽高，一般还是设置为WRAP_CONTENT
        //设置宽度为屏幕宽度减去24dp
        mPopupWindow = new PopupWindow(mInflate, DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 24), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.AnimCenter);
        //点返回键，或者点击其他区域，popwindow消失
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_transparent));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Whatever closes the popup, the activity window is set back to full opacity.
                Window window = mContext.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });

    }

    /**
     * 将popwindow显示到哪一个View上
     */
    public void showMenuPop(View view) {
        // Until initView has run, or after onDestroy, the call does nothing.
        if (mPopupWindow == null) {
            return;
        }
        mPopupWindow.showAsDropDown(view);
        //5秒后关闭
        mInflate.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onDestroy has cleared the popup within the 5000 ms wait, the timer does
                // nothing.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        }, 5000);
    }


    /**
     * Only clears references and does not close a popup that is showing, so the pending timer then
     * finds null and skips its dismissal.
     */
    public void onDestroy() {
        mPopupWindow = null;
        mInstance = null;
    }
}
