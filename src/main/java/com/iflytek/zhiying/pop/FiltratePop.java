/*
 * Shows a drop-down filter popup for choosing a content type and a time order, and reports the
 * choice together with the caller's tab position. getInstance caches one instance per Activity. A
 * caller sets the listener and tab position, calls initPopView to inflate pop_filtrate_layout and
 * build the PopupWindow, then calls showMenuPop to dim the Activity window and display it. Clicks
 * on the option views update mFiltrateType or mFiltrateTime and recolor that group. Confirm
 * dismisses the popup and passes tab, type and time to the listener. Every dismissal restores the
 * window alpha and calls the listener's onDismiss. onDestroy drops the listener, the window and
 * the cached instance.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.utils.DensityUtil;

public class FiltratePop {
    @BindView(R.id.tv_filtrate_type_all)
    TextView tvFiltrateTypeAll;
    @BindView(R.id.tv_filtrate_type_file)
    TextView tvFiltrateTypeFile;
    @BindView(R.id.tv_filtrate_type_picture)
    TextView tvFiltrateTypePicture;
    @BindView(R.id.tv_filtrate_type_voice)
    TextView tvFiltrateTypeVoice;
    @BindView(R.id.tv_filtrate_time_far)
    TextView tvFiltrateTimeFar;
    @BindView(R.id.tv_filtrate_time_near)
    TextView tvFiltrateTimeNear;
    private int mFiltrateType = 0;   //筛选类型 0:全部,1:文件,2:语音,3:图片
    private int mFiltrateTime = 0;   //筛选时间 0:由新到旧,1:由旧到新
    /**
     * Value supplied by the caller and echoed back unchanged in both listener callbacks, so one
     * popup can serve several tabs.
     */
    private int mTabPosition = 0;

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private FiltratePop.OnFiltrateListener mOnFiltrateListener;
    /**
     * Cached instance for the most recently requested Activity; replaced when another Activity
     * asks and cleared by onDestroy.
     */
    private static FiltratePop mInstance;

    public void setTabPosition(int tabPosition) {
        mTabPosition = tabPosition;
    }

    public FiltratePop(Activity context) {
        mContext = context;
    }

    public void setOnFiltrateListener(FiltratePop.OnFiltrateListener onFiltrateListener) {
        mOnFiltrateListener = onFiltrateListener;
    }

    /**
     * Returns the cached popup if it was made for this same Activity, otherwise builds and caches
     * a new one. For example, asking for Activity A, then B, then A again yields three distinct
     * instances, because only the latest is remembered. The inner check repeats the outer one so
     * that two threads passing the first test do not both replace the instance.
     */
    public static FiltratePop getInstance(Activity context) {
        if (mInstance == null || mInstance.mContext != context) {
            synchronized (FiltratePop.class) {
                if (mInstance == null || mInstance.mContext != context) {
                    mInstance = new FiltratePop(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before showMenuPop, which returns without showing anything while mPopupWindow is
     * null. Each call inflates fresh views and rebinds the annotated fields to them.
     */
    public void initPopView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_filtrate_layout, null);
        ButterKnife.bind(this, contentView);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.AnimTop);
        // Neither focusable nor outside-touchable, so touching outside does not close the popup.
        // It closes through the cancel and confirm buttons or onDismiss().
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);      //设置外面是否可以点击
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 alpha set in showMenuPop. This runs on every dismissal, whether
                // it comes from cancel, confirm or onDismiss().
                Window window = mContext.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
                if (mOnFiltrateListener != null) {
                    mOnFiltrateListener.onDismiss(mTabPosition);
                }
            }
        });
    }

    @OnClick({R.id.tv_filtrate_type_all, R.id.tv_filtrate_type_file, R.id.tv_filtrate_type_voice,
            R.id.tv_filtrate_type_picture, R.id.tv_filtrate_time_near, R.id.tv_filtrate_time_far,
            R.id.tv_filtrate_cancel, R.id.tv_filtrate_confirm})
    public void onViewClicked(View view) {
        // Type and time are two independent groups. Each selection first paints its whole group
        // back to the unselected colors, then highlights the chosen view, so after any click one
        // view per group is highlighted.
        switch (view.getId()) {
            case R.id.tv_filtrate_type_all:
                resetTypeView();
                mFiltrateType = 0;

                tvFiltrateTypeAll.setTextColor(mContext.getResources().getColor(R.color.color_3079FE));
                tvFiltrateTypeAll.setBackgroundColor(mContext.getResources().getColor(R.color.color_92B5FE));
                break;
            case R.id.tv_filtrate_type_file:
                resetTypeView();
                mFiltrateType = 1;

                tvFiltrateTypeFile.setTextColor(mContext.getResources().getColor(R.color.color_3079FE));
                tvFiltrateTypeFile.setBackgroundColor(mContext.getResources().getColor(R.color.color_92B5FE));
                break;
            case R.id.tv_filtrate_type_voice:
                resetTypeView();
                mFiltrateType = 2;

                tvFiltrateTypeVoice.setTextColor(mContext.getResources().getColor(R.color.color_3079FE));
                tvFiltrateTypeVoice.setBackgroundColor(mContext.getResources().getColor(R.color.color_92B5FE));
                break;
            case R.id.tv_filtrate_type_picture:
                resetTypeView();
                mFiltrateType = 3;

                tvFiltrateTypePicture.setTextColor(mContext.getResources().getColor(R.color.color_3079FE));
                tvFiltrateTypePicture.setBackgroundColor(mContext.getResources().getColor(R.color.color_92B5FE));
                break;
            case R.id.tv_filtrate_time_near:
                resetTimeView();
                mFiltrateTime = 0;

                tvFiltrateTimeNear.setTextColor(mContext.getResources().getColor(R.color.color_3079FE));
                tvFiltrateTimeNear.setBackgroundColor(mContext.getResources().getColor(R.color.color_92B5FE));
                break;
            case R.id.tv_filtrate_time_far:
                // Assigning before resetTimeView makes no difference, because the reset only
                // changes colors, not mFiltrateTime.
                mFiltrateTime = 1;
                resetTimeView();

                tvFiltrateTimeFar.setTextColor(mContext.getResources().getColor(R.color.color_3079FE));
                tvFiltrateTimeFar.setBackgroundColor(mContext.getResources().getColor(R.color.color_92B5FE));
                break;
            case R.id.tv_filtrate_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_filtrate_confirm:
                // The popup is dismissed before the listener gets the selection, so one confirm
                // produces both onDismiss and onFilrateClick on the listener.
                mPopupWindow.dismiss();
                if (mOnFiltrateListener != null) {
                    mOnFiltrateListener.onFilrateClick(mTabPosition, mFiltrateType, mFiltrateTime);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Paints all four type views in the unselected text color on a white background; the caller
     * then highlights the chosen one.
     */
    private void resetTypeView() {
        tvFiltrateTypeAll.setTextColor(mContext.getResources().getColor(R.color.color_4F5B75));
        tvFiltrateTypeAll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvFiltrateTypeFile.setTextColor(mContext.getResources().getColor(R.color.color_4F5B75));
        tvFiltrateTypeFile.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvFiltrateTypeVoice.setTextColor(mContext.getResources().getColor(R.color.color_4F5B75));
        tvFiltrateTypeVoice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvFiltrateTypePicture.setTextColor(mContext.getResources().getColor(R.color.color_4F5B75));
        tvFiltrateTypePicture.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    private void resetTimeView() {
        tvFiltrateTimeNear.setTextColor(mContext.getResources().getColor(R.color.color_4F5B75));
        tvFiltrateTimeNear.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvFiltrateTimeFar.setTextColor(mContext.getResources().getColor(R.color.color_4F5B75));
        tvFiltrateTimeFar.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Dims the Activity window to 0.6 alpha, which the dismiss listener restores, then drops the
     * popup below the anchor. The x offset is -(dip2px(100) - anchor width + dip2px(10)) and the y
     * offset is -dip2px(10). Suppose dip2px returned 200 and 20 and the anchor were 80 px wide: x
     * would be -(200 - 80 + 20) = -140 and y would be -20, moving the popup left and up.
     */
    public void showMenuPop(View anchor) {
        if (mPopupWindow == null || anchor == null) {
            return;
        }

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.6f;
        mContext.getWindow().setAttributes(lp);

        //计算弹窗戳中后的位置
        //anchor.getWidth()-(popView的实际宽度)+位置偏移
        //anchor 参照View
        mPopupWindow.showAsDropDown(anchor, -(DensityUtil.dip2px(mContext, 100.0F) - anchor.getWidth() + DensityUtil.dip2px(mContext, 10.0F)), -DensityUtil.dip2px(mContext, 10.0F));
    }

    /**
     * Requires that initPopView has run and onDestroy has not, since either case leaves
     * mPopupWindow null.
     */
    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Drops references without dismissing a visible popup. mInstance is cleared only when it is
     * this object, so a newer Activity's popup stays cached.
     */
    public void onDestroy() {
        mOnFiltrateListener = null;
        mPopupWindow = null;
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * type and time carry the values of mFiltrateType and mFiltrateTime at the moment confirm is
     * clicked.
     */
    public interface OnFiltrateListener {
        void onFilrateClick(int tabPosition, int type, int time);

        void onDismiss(int tabPosition);
    }

}
