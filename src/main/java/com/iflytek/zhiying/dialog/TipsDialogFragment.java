/*
 * Shows a modal message dialog with an optional title, an optional cancel button and a confirm
 * button, all built from strings passed in through the Builder. The Builder stores the four
 * strings in the fragment's arguments, which onCreate reads back, and it assigns the confirm
 * listener directly to the instance. onViewCreated blocks cancelling by the back key or an outside
 * touch. It then lays out the title and message according to whether a title is present, and wires
 * cancel to a plain dismissal and confirm to a dismissal followed by the listener.
 */
package com.iflytek.zhiying.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.DialogLayoutBinding;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.StringUtils;

/**自定义dialog布局和内容*/
public class TipsDialogFragment extends AppCompatDialogFragment {

    private String mTitle;
    private String mMessage;
    private String mCancel;
    private String mConfirm;
    /**
     * Called only from the confirm button. It may be null, in which case confirming just dismisses
     * the dialog.
     */
    private OnMessageDialogListener mOnMessageDialogListener;

    /**
     * 弹窗选择结果监听类
     */
    public interface OnMessageDialogListener {

        void onMessageDialogClick();
    }

    private DialogLayoutBinding binding;

    /**
     * 构造器
     */
    public static class Builder {
        private OnMessageDialogListener mOnMessageDialogListener;

        private String mTitle;
        private String mMessage;
        private String mCancel;
        private String mConfirm;

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.mCancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.mConfirm = confirm;
            return this;
        }

        public Builder setOnMessageDialogListener(OnMessageDialogListener onMessageDialogListener) {
            mOnMessageDialogListener = onMessageDialogListener;
            return this;
        }

        public TipsDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle);
            bundle.putString("message", mMessage);
            bundle.putString("cancel", mCancel);
            bundle.putString("confirm", mConfirm);
            TipsDialogFragment dialog = new TipsDialogFragment();
            dialog.setArguments(bundle);
            // The listener is not in the arguments Bundle; it is set directly on the new instance.
            dialog.mOnMessageDialogListener = mOnMessageDialogListener;
            return dialog;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate, before the dialog is built, so the MyLoadingDialog theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        mTitle = getArguments().getString("title");
        mMessage = getArguments().getString("message");
        mCancel = getArguments().getString("cancel");
        mConfirm = getArguments().getString("confirm");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With cancelling off, the dialog can close only through its buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key makes sure it cannot close the dialog; every other key is
                // passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Example: with a title, the title is shown, the message gets a 5 dp top margin and 13 sp
        // text. Without one, the title is hidden and the message gets a 20 dp margin and 15 sp
        // text.
        if (!StringUtils.isEmpty(mTitle)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.txtDialogTip.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(getContext(), 5.0f);
            binding.txtDialogTip.setLayoutParams(params);
            binding.txtDialogTitle.setVisibility(View.VISIBLE);
            binding.txtDialogTip.setTextSize(13f);
            binding.txtDialogTitle.setText(mTitle);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.txtDialogTip.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(getContext(), 20.0f);
            binding.txtDialogTip.setLayoutParams(params);
            binding.txtDialogTip.setTextSize(15f);
            binding.txtDialogTitle.setVisibility(View.GONE);
        }

        // An empty or null cancel string hides both the cancel button and its divider, leaving
        // only confirm.
        if (!StringUtils.isEmpty(mCancel)) {
            binding.splitVertical2.setVisibility(View.VISIBLE);
            binding.btnSelectNegative.setVisibility(View.VISIBLE);
            binding.btnSelectNegative.setText(mCancel);

            // The negative button turns color_0078FF only when its text equals the neglect string
            // resource.
            if (mCancel.equals(getContext().getResources().getString(R.string.neglect))) {
                binding.btnSelectNegative.setTextColor(getContext().getResources().getColor(R.color.color_0078FF));
            }
        } else {
            binding.splitVertical2.setVisibility(View.GONE);
            binding.btnSelectNegative.setVisibility(View.GONE);
        }

        binding.txtDialogTip.setText(mMessage);
        binding.btnSelectPositive.setText(mConfirm);

        binding.btnSelectNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.btnSelectPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener is free to
                // open another dialog.
                dismiss();
                if (mOnMessageDialogListener != null) {
                    mOnMessageDialogListener.onMessageDialogClick();
                }
            }
        });
    }
}
