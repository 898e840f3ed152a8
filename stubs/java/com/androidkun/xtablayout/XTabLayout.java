// Stand-in for com.androidkun:XTabLayout (tab strip that follows a ViewPager), which no registry here serves.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs built from the pager adapter's page titles: a click selects the page, page changes select the tab,
 * and the selected tab is underlined.
 */
public class XTabLayout extends HorizontalScrollView {

    private final LinearLayout mStrip;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Tab> mTabs = new ArrayList<>();
    private int mSelected = -1;
    private ViewPager mViewPager;
    private OnTabSelectedListener mListener;

    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != mSelected) {
                selectTab(position);
            }
        }
    };

    /**
     * In this stub, attrs only reaches the superclass, and tab text colours, text size and the
     * indicator colour are fixed in code. The library's XTabLayout reads these from its layout
     * attributes.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.parseColor("#3079FE"));
    }

    public static final class Tab {
        private final int mPosition;
        private final TextView mView;

        Tab(int position, TextView view) {
            mPosition = position;
            mView = view;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mStrip.removeAllViews();
        mTabs.clear();
        mSelected = -1;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            final int position = i;
            view.setOnClickListener(v -> {
                // selects the tab (or reports a reselect) and turns the page; onPageSelected then finds it selected
                selectTab(position);
                mViewPager.setCurrentItem(position);
            });
            mStrip.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(new Tab(i, view));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        if (position == mSelected) {
            if (mListener != null) {
                mListener.onTabReselected(mTabs.get(position));
            }
            return;
        }
        int old = mSelected;
        mSelected = position;
        for (Tab tab : mTabs) {
            boolean selected = tab.mPosition == position;
            tab.mView.setTextColor(Color.parseColor(selected ? "#3079FE" : "#333333"));
            tab.mView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View view = mTabs.get(position).mView;
        smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
        invalidate();
        if (mListener != null) {
            if (old >= 0) {
                mListener.onTabUnselected(mTabs.get(old));
            }
            mListener.onTabSelected(mTabs.get(position));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelected >= 0 && mSelected < mTabs.size()) {
            View view = mTabs.get(mSelected).mView;
            float height = 2 * getResources().getDisplayMetrics().density;
            float inset = view.getWidth() / 4f;
            canvas.drawRect(view.getLeft() + inset, getHeight() - height, view.getRight() - inset, getHeight(), mIndicatorPaint);
        }
    }
}
