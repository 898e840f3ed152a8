/*
 * Shows a bottom sheet with delete and cancel actions for one comment, and hands the comment's id
 * to a listener when delete is tapped. The id is kept in a static field that every instance
 * shares. Builder.setId writes it, build copies it into the arguments Bundle, and onDestroy resets
 * it to an empty string.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.DialogDeleteCommentBinding;

public class DeleteCommentDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private DialogDeleteCommentBinding binding;
    /**
     * Because the field is static, calling setId again before an earlier sheet is destroyed
     * overwrites the value for both; it is also the fallback id in onClick.
     */
    private static String mId = "";
    private OnDeleteCommentListener mOnDeleteCommentListener;

    public static class Builder{
        private OnDeleteCommentListener mOnDeleteCommentListener;

        public Builder setId(String id) {
            mId = id;
            return this;
        }

        public Builder setOnDialogListener(OnDeleteCommentListener onDialogListener) {
            mOnDeleteCommentListener = onDialogListener;
            return this;
        }

        public DeleteCommentDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("id", mId);
            DeleteCommentDialogFragment dialogFragment = new DeleteCommentDialogFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.mOnDeleteCommentListener = mOnDeleteCommentListener;
            return dialogFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style must be set before super builds the dialog, or the BottomDialog theme and
        // no-title style would not apply.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDeleteCommentBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the system navigation bar transparent while the sheet is shown.
        getDialog().getWindow().setNavigationBarColor(Color.TRANSPARENT);
        binding.tvDelComment.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mId = "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_del_comment:
                if (mOnDeleteCommentListener != null) {
                    // The id comes from the arguments and falls back to the static mId only when
                    // there are no arguments or the key is absent or null. For example, a sheet
                    // built with setId("42") passes "42" even after another Builder has changed
                    // mId. The listener is called before dismiss.
                    mOnDeleteCommentListener.onDeleteComment(getArguments() != null ? getArguments().getString("id", mId) : mId);
                }
                dismiss();
                break;
        }
    }

    /**
     * Replaces any listener passed in through the Builder.
     */
    public void setOnDeleteCommentListener(OnDeleteCommentListener onDeleteCommentListener) {
        mOnDeleteCommentListener = onDeleteCommentListener;
    }

    public interface OnDeleteCommentListener {
        void onDeleteComment(String id);
    }
}
