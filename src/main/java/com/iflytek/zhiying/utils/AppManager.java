/*
 * Keeps one process-wide list of registered activities, oldest first, in a lazily created
 * singleton, and synchronizes every access to that list. getTopActivity scans from the newest end,
 * while finishAllActivity, which appExit calls, finishes each entry and then empties the list.
 */
package com.iflytek.zhiying.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理，由基类在onCreate/onDestroy中登记
 */
public class AppManager {

    private static volatile AppManager mInstance;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (mInstance == null) {
            synchronized (AppManager.class) {
                if (mInstance == null) {
                    mInstance = new AppManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity listed once and moves a re-registered one to the top.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 栈顶的Activity
     */
    public synchronized FragmentActivity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i);
            // Skips entries that are not FragmentActivity or are already finishing, so the newest
            // usable one wins; null comes back when none qualifies.
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }

    public synchronized void finishAllActivity() {
        // Iterating a copy keeps the loop valid if the list changes while activities finish.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * 退出应用
     */
    public void appExit() {
        finishAllActivity();
    }
}
