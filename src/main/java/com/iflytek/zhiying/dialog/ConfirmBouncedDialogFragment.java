/*
 * Shows a modal confirm dialog whose title, message and button labels come from a Bundle that the
 * nested Builder fills, and only the confirm button reports back to a listener. The Builder stores
 * the four strings under the keys title, message, cancel and confirm, and passes the listener
 * straight into a field. onCreate reads the strings back and onCreateView sizes the window.
 * onViewCreated then changes the layout depending on which strings are empty and wires the two
 * buttons.
 */
package com.iflytek.zhiying.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.DialogBackgroundLayoutBinding;
import com.iflytek.zhiying.utils.DensityUtil;
import com.iflytek.zhiying.utils.StringUtils;

public class ConfirmBouncedDialogFragment extends AppCompatDialogFragment {
    private DialogBackgroundLayoutBinding binding;
    private String mCancel;
    private String mConfirm;
    private String mTitle;
    private String mMessage;
    /**
     * Set only by Builder.build and not kept in the arguments Bundle, so only this instance holds
     * it; when it is null the confirm button just dismisses.
     */
    private OnDialogListener mOnDialogListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        // getArguments() is used without a null check, so the fragment must be created through
        // Builder.build, which always sets the arguments; a key that was never set reads as null.
        mTitle = getArguments().getString("title");
        mMessage = getArguments().getString("message");
        mCancel = getArguments().getString("cancel");
        mConfirm = getArguments().getString("confirm");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 使对话框时无标题
        //设置window背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //设置宽高
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // The dialog spans the full screen width, and its height follows the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        binding = DialogBackgroundLayoutBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, so the two buttons are the only
        // ways out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, savedInstanceState);
        // With no title, the title view is hidden and the message takes its place with a 20dp top
        // margin converted to pixels and the larger sp_20 size; the size is set in raw pixels
        // because getDimension already returns pixels.
        if (StringUtils.isEmpty(mTitle)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.txtDialogTip.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getActivity(), 20.0f);
            binding.txtDialogTip.setLayoutParams(layoutParams);
            binding.txtDialogTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_20));
            binding.txtDialogTitle.setVisibility(View.GONE);
        } else {
            binding.txtDialogTitle.setText(mTitle);
        }
        // An empty cancel label hides both the negative button and its divider, leaving a single
        // confirm button; a label equal to the neglect string is drawn in the accent colour.
        if (!StringUtils.isEmpty(mCancel)) {
            binding.btnSelectNegative.setText(mCancel);
            if (mCancel.equals(getActivity().getResources().getString(R.string.neglect))){
                binding.btnSelectNegative.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
            }
        } else {
            binding.splitVertical2.setVisibility(View.GONE);
            binding.btnSelectNegative.setVisibility(View.GONE);
        }
        binding.txtDialogTip.setText(mMessage);
        binding.btnSelectPositive.setText(mConfirm);
        // Cancel only closes the dialog, and the listener is not told.
        binding.btnSelectNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnSelectPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the listener notified after, so the listener
                // runs while the dialog is already closing.
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.OnDialogClick();
                }
            }
        });
    }

    /**
     * Collects values for build, and each setter returns this for chaining; any value left unset
     * reaches the fragment as null.
     */
    public static class Builder{
        private String mTitle;
        private String mMessage;
        private String mCancel;
        private String mConfirm;
        private OnDialogListener mOnDialogListener;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancel(String cancel) {
            mCancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setOnDialogListener(OnDialogListener onDialogListener) {
            mOnDialogListener = onDialogListener;
            return this;
        }

        public ConfirmBouncedDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle);
            bundle.putString("message", mMessage);
            bundle.putString("cancel", mCancel);
            bundle.putString("confirm", mConfirm);
            ConfirmBouncedDialogFragment dialogFragment = new ConfirmBouncedDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.mOnDialogListener = mOnDialogListener;
            return dialogFragment;
        }
    }

    public interface OnDialogListener {
        void OnDialogClick();
    }
}
