// Stand-in for com.app.hubert.guide (NewbieGuide, newcomer guide overlay), which no registry here serves.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 把引导页依次盖在 Activity 的 DecorView 上，点击进入下一页，最后一页点击后移除
 */
public class Controller {

    private static final String SP_NAME = "NewbieGuide";

    private final Activity mActivity;
    private final String mLabel;
    private final boolean mAlwaysShow;
    private final List<GuidePage> mPages;
    private int mCurrent = -1;
    private View mCurrentView;

    Controller(Builder builder) {
        mActivity = builder.activity;
        mLabel = String.valueOf(builder.label);
        mAlwaysShow = builder.alwaysShow;
        mPages = new ArrayList<>(builder.pages);
    }

    void show() {
        if (mActivity == null || mPages.isEmpty()) {
            return;
        }
        SharedPreferences sp = mActivity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Only a shown flag is stored per label, so pages appear once per label unless alwaysShow
        // is set. The library instead counts shows against a limit set with setShowCounts.
        if (!mAlwaysShow && sp.getBoolean(mLabel, false)) {
            return;
        }
        sp.edit().putBoolean(mLabel, true).apply();
        // 等高亮的 view 完成布局后再显示
        mActivity.getWindow().getDecorView().post(() -> showPage(0));
    }

    /**
     * 显示第 index 页；超出最后一页时移除引导
     */
    public void showPage(int index) {
        remove();
        if (index < 0 || index >= mPages.size() || mActivity.isFinishing()) {
            return;
        }
        mCurrent = index;
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        mCurrentView = mPages.get(index).createView(mActivity, this, v -> showPage(mCurrent + 1));
        decor.addView(mCurrentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除当前引导页
     */
    public void remove() {
        if (mCurrentView != null && mCurrentView.getParent() != null) {
            ((ViewGroup) mCurrentView.getParent()).removeView(mCurrentView);
        }
        mCurrentView = null;
    }
}
