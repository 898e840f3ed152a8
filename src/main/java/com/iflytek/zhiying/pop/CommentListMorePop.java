/*
 * Builds a small one-shot dropdown menu for a single comment, with revert, copy and, only when
 * isSolf is true, delete rows. initView wires revert and delete to the OnCommentListMoreListener
 * callback, passing the action constant and the comment id, and wires copy to the system
 * clipboard. showMenuPop anchors the menu below a view. Every row click and every dismissal runs
 * onDestroy, which clears the popup and the shared object, so getInstance and initView must run
 * again for the next menu.
 */
package com.iflytek.zhiying.pop;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.PopCommentListMoreBinding;
import com.iflytek.zhiying.utils.ToastUtils;

public class CommentListMorePop {
    private Activity mContext;
    private static CommentListMorePop mInstance = null;
    private PopupWindow mPopupWindow;
    private OnCommentListMoreListener mOnCommentListMoreListener;

    /**
     * Action codes passed as the type argument of onCommentListMore.
     */
    public static final int COMMENT_LIST_MORE_REVERT= 1;
    public static final int COMMENT_LIST_MORE_DELETE = 2;

    public CommentListMorePop(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the shared object under a class lock the first time; until onDestroy clears it,
     * later calls ignore the activity passed in.
     */
    public static CommentListMorePop getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (CommentListMorePop.class) {
                if (mInstance == null) {
                    mInstance = new CommentListMorePop(context);
                }

            }
        }
        return mInstance;
    }

    /**
     * The click handlers capture id and message: id goes back through the listener, and message is
     * the text copy puts on the clipboard. isSolf only decides whether the delete row is shown.
     */
    public void initView(String id,boolean isSolf,String message) {
        View contentView = null;
        PopCommentListMoreBinding binding = null;

        //contentView:是你要显示在PopWindow中的布局
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_comment_list_more, null);
        binding = PopCommentListMoreBinding.bind(contentView);

        if (isSolf){
            binding.rltDelete.setVisibility(View.VISIBLE);
        }else {
            binding.rltDelete.setVisibility(View.GONE);
        }

        // The listener is read at click time, so it may be set before or after initView; with no
        // listener set, the click only closes the menu.
        binding.rltRevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentListMoreListener != null){
                    mOnCommentListMoreListener.onCommentListMore(COMMENT_LIST_MORE_REVERT,id);
                }
                dismiss();
            }
        });

        binding.rltCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", message));

                // Copy never calls the listener. It confirms with a toast and then closes.
                ToastUtils.show(mContext,mContext.getResources().getString(R.string.text_copy_to_clipboard));
                dismiss();
            }
        });

        binding.rltDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentListMoreListener != null){
                    mOnCommentListMoreListener.onCommentListMore(COMMENT_LIST_MORE_DELETE,id);
                }
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.Anim_right);
        //点返回键，或者点击其他区域，popwindow消失
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_transparent));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Window window = mContext.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
                // Back key and outside taps also reach this point, so each way of closing clears
                // the shared object and the next getInstance is bound to the current activity.
                onDestroy();
            }
        });

    }

    /**
     * Closing the popup fires the dismiss listener, which already calls onDestroy. The second call
     * here still clears the shared object when the popup was never created.
     */
    public void dismiss(){
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
        }
        onDestroy();
    }

    /**
     * 将popwindow显示到哪一个View上
     */
    public void showMenuPop(View view) {
        // Returns quietly if initView has not run or the menu has already been torn down.
        if (mPopupWindow == null) {
            return;
        }
        mPopupWindow.showAsDropDown(view);
    }


    public void onDestroy() {
        mPopupWindow = null;
        mInstance = null;
    }

    /**
     * May be called before or after initView, because the handlers read the field only when
     * clicked.
     */
    public void setOnCommentListMoreListener(OnCommentListMoreListener onCommentListMoreListener) {
        this.mOnCommentListMoreListener = onCommentListMoreListener;
    }

    public interface OnCommentListMoreListener{
        void onCommentListMore(int type,String id);
    }
}
