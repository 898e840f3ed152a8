// Stand-in for com.app.hubert.guide (NewbieGuide, newcomer guide overlay), which no registry here serves.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * 引导页布局加载完成
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
