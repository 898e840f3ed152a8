/*
 * Supplies a fixed list of fragments to a ViewPager, with optional titles matched to them by
 * index. It uses the behavior where only the current page's fragment is resumed, which is what
 * triggers BaseFragment's visibility hook for the page on screen.
 */
package com.iflytek.zhiying.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，只有当前页进入 onResume
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, null, fragments);
    }

    public MainViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // Pages that are not current stay at STARTED, so onResume runs only for the page being
        // shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
        // Both lists are kept by reference and not copied; a null fragment list becomes empty, so
        // getCount returns 0.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 以 Fragment 实例区分，重新设置适配器时新的 Fragment 不会被旧的替代
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null: with 3 fragments and 2 titles, page 2 has no title, and a null
        // title list leaves every page untitled.
        if (mTitles == null || position >= mTitles.size()) {
            return null;
        }
        return mTitles.get(position);
    }
}
