/*
 * Manages cast surface views inside a given RelativeLayout and keeps one live view. Each addEngine
 * call creates a full-screen surface bound to a cast engine, adds it, then removes and destroys
 * the older one. clear detaches and destroys every view, while onDestroy destroys them without
 * detaching them from the layout.
 */
package com.iflytek.cast.bridge;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.cast.IFVCastEngine;
import com.iflytek.cast.bridge.view.BaseView;
import com.iflytek.cast.bridge.view.surfaceview.IFLYSurfaceView;
import com.iflytek.cast.utils.IFVLog;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {
    private Activity mActivity;
    private int screenWidth;
    private int screenHeight;
    private List<BaseView> views = new ArrayList<>();
    private RelativeLayout mRelativeLayout;

    public ViewHelper(Activity activity,RelativeLayout relativeLayout) {
        this.mActivity = activity;
        this.mRelativeLayout = relativeLayout;
    }

    // 获取手机屏幕的宽高
    private void initWidthHeight() {
        // Screen size is read once from the display metrics and cached; later calls reuse it while
        // both values are nonzero.
        if (screenHeight == 0 || screenWidth == 0) {
            final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public void addEngine(IFVCastEngine castEngine){
        initWidthHeight();
        BaseView baseView = new IFLYSurfaceView(mActivity);
        baseView.onCreate(castEngine);
        // Each surface is sized to the cached screen width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        baseView.setLayoutParams(layoutParams);
        views.add(baseView);
        mRelativeLayout.addView(baseView);
        // The new view is added before the old one is removed, so the new surface is in place
        // before the old one is torn down; afterwards the list holds one entry.
        if (views.size()>1){
            BaseView remove = views.remove(0);
            mRelativeLayout.removeView(remove);
            remove.onDestroy();
        }
        IFVLog.d("Constraints", "viewSize == "+ views.size()+"@@@"+mRelativeLayout.getChildCount());
    }

    public void clear(){
        for(BaseView view:views){
            mRelativeLayout.removeView(view);
            view.onDestroy();
        }
        // The list is emptied only after the loop, so it is not modified while being iterated.
        views.clear();
    }

    public void onDestroy(){
        for (BaseView view : views) {
            if (view != null){
                view.onDestroy();
            }
        }
        views.clear();
    }

}
