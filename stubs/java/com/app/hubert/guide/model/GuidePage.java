// Stand-in for com.app.hubert.guide (NewbieGuide, newcomer guide overlay), which no registry here serves.
package com.app.hubert.guide.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页引导：半透明遮罩，高亮的 view 处镂空，上面是该页的布局
 */
public class GuidePage {

    private static final int BACKGROUND_COLOR = 0xb2000000;

    private final List<Item> mHighLights = new ArrayList<>();
    private int mLayoutRes;
    private int[] mClickToNextIds = new int[0];
    private OnLayoutInflatedListener mOnLayoutInflatedListener;

    private static class Item {
        View view;
        HighLight.Shape shape;
        HighlightOptions options;
        final RectF rect = new RectF();
    }

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        return addHighLightWithOptions(view, HighLight.Shape.RECTANGLE, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        Item item = new Item();
        item.view = view;
        item.shape = shape;
        item.options = options;
        mHighLights.add(item);
        return this;
    }

    /**
     * @param resId 引导页布局
     * @param id    点击后进入下一页的控件
     */
    public GuidePage setLayoutRes(int resId, int... id) {
        mLayoutRes = resId;
        mClickToNextIds = id == null ? new int[0] : id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mOnLayoutInflatedListener = listener;
        return this;
    }

    /**
     * 生成本页的遮罩（由 Controller 调用），点击遮罩或指定控件时回调 next
     */
    public View createView(Activity activity, Controller controller, View.OnClickListener next) {
        GuideLayout layout = new GuideLayout(activity);
        layout.setOnClickListener(next);
        if (mLayoutRes != 0) {
            View view = LayoutInflater.from(activity).inflate(mLayoutRes, layout, false);
            layout.addView(view);
            for (int id : mClickToNextIds) {
                View child = view.findViewById(id);
                if (child != null) {
                    child.setOnClickListener(next);
                }
            }
            if (mOnLayoutInflatedListener != null) {
                mOnLayoutInflatedListener.onLayoutInflated(view, controller);
            }
        }
        return layout;
    }

    private class GuideLayout extends FrameLayout {
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationOnScreen(own);
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(BACKGROUND_COLOR);
            for (Item item : mHighLights) {
                item.view.getLocationOnScreen(location);
                float left = location[0] - own[0];
                float top = location[1] - own[1];
                item.rect.set(left, top, left + item.view.getWidth(), top + item.view.getHeight());
                // Any shape other than CIRCLE is cut out as a plain rectangle, and the options
                // play no part in the cut-out. The library draws its oval and rounded-rectangle
                // shapes as such and applies highlight padding.
                if (item.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(item.rect.centerX(), item.rect.centerY(),
                            Math.max(item.rect.width(), item.rect.height()) / 2, mClearPaint);
                } else {
                    canvas.drawRect(item.rect, mClearPaint);
                }
            }
            canvas.restoreToCount(save);
            for (Item item : mHighLights) {
                if (item.options != null && item.options.onHighlightDrewListener != null) {
                    item.options.onHighlightDrewListener.onHighlightDrew(canvas, item.rect);
                }
            }
        }
    }
}
