/*
 * Full-screen share popup that offers two share targets, a circle entry and a friend entry, and
 * reports the choice to its caller. The constructor inflates the layout, binds the two text views
 * and their click handler, sizes the window and registers a listener on the CommonShareUtils
 * instance from getInstance. A tap on either target dismisses the popup. It then passes
 * mShareInfoBean and a type constant to the onShareCallBack, and asks the share utility to share
 * that same bean.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.util.ScreenUtils;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.iflytek.zhiying.utils.CommonShareUtils;
import com.iflytek.zhiying.utils.StatusBarUtils;

public class ShapePopup extends PopupWindow {
    private View view;
    /**
     * The same bean object goes to both the callback and the share utility on every tap.
     */
    private ShareInfoBean mShareInfoBean = new ShareInfoBean();

    @BindView(R.id.tv_cricle)
    TextView tvCricle;

    @BindView(R.id.tv_wx)
    TextView tvWx;
    private ImageView ivCancel;

    private boolean isClick = false;
    private Activity mContext;
    private CommonShareUtils mShareUtils;

    private onShareCallBack monShareCallBack;

    /**
     * Type codes handed to onShareCallBack.onSuccess. This popup only sends WXCHAT_FRIEND_TYPE,
     * for the circle entry, and WXCHAT_TYPE, for the friend entry.
     */
    public static final int WXCHAT_FRIEND_TYPE = 1;
    public static final int WXCHAT_TYPE = 0;
    public static final int WEIBO_TYPE = 3;
    public static final int QQ_TYPE = 2;


    public ShapePopup(Activity context, onShareCallBack onShareCallBack) {
        super(context);
        this.mContext = context;
        this.monShareCallBack = onShareCallBack;
        init();
    }

    private void init() {
        //设置SelectPicPopupWindow的View
        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_shape, null);
        //绑定布局
        ButterKnife.bind(this, view);
        this.setContentView(view);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AppTheme);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The height is the sum of the screen, status bar and navigation bar heights, so the
        // window reaches past the usable screen area. For example, 2000 + 80 + 120 gives 2200
        // pixels.
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(mContext);
        int popupHeight = screenHeight + statusBarHeight + navigationBarHeight;
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(popupHeight);

        // With clipping left on, the window would be held to the screen bounds and the extra
        // height from the sum above would be cut off.
        this.setClippingEnabled(false);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        view.findViewById(R.id.rlyt_pop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareUtils = CommonShareUtils.getInstance();
        mShareUtils.setOnShareListener(new CommonShareUtils.OnShareListener() {
            @Override
            public void onShareSuccess() {
                isClick = false;
            }
        });
    }


    /**
     * The callback runs before the share request is made, so it reports which target was picked,
     * not how the share turned out.
     */
    @OnClick({R.id.tv_cricle,  R.id.tv_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_cricle:
                dismiss();
                monShareCallBack.onSuccess(mShareInfoBean, WXCHAT_FRIEND_TYPE);
                mShareUtils.toShareWxCircle(mContext, mShareInfoBean);

                break;
            case R.id.tv_wx:
                dismiss();
                monShareCallBack.onSuccess(mShareInfoBean, WXCHAT_TYPE);
                mShareUtils.toShareWxFriend(mContext, mShareInfoBean);
                break;
        }
    }

    public interface onShareCallBack {
        public void onSuccess(ShareInfoBean shareBean, int shareType);

        public void onFail();

        public void onCancel();
    }
}
