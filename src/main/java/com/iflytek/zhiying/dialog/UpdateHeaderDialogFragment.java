/*
 * Shows a bottom sheet that offers to pick a new profile picture from the album or to take a
 * photo. It reports the choice to a listener as PHOTO_ALBUM or PHOTOGRAPH, then closes. The
 * listener lives in a static field, so the Builder and setOnUpdateHeaderListener both write one
 * slot shared by every instance, and whichever was assigned last is the one any open sheet calls.
 * Cancel closes the sheet with no callback.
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
import com.iflytek.zhiying.databinding.DialogUpdateHeaderBinding;

/**
 * 修改用户头像
 */

public class UpdateHeaderDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final int PHOTO_ALBUM = 0;
    public static final int PHOTOGRAPH = 1;
    private DialogUpdateHeaderBinding binding;

    /**
     * Static, so it is not tied to one fragment instance and stays set after the sheet is
     * dismissed.
     */
    private static UpdateHeaderListener mOnUpdateHeaderListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is applied before super.onCreateDialog builds the dialog, because the dialog
        // takes its theme at creation.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogUpdateHeaderBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the system navigation bar transparent while this sheet's window is shown.
        getDialog().getWindow().setNavigationBarColor(Color.TRANSPARENT);
        binding.tvSelectFromAlbum.setOnClickListener(this);
        binding.tvPhotograph.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses. The two choice branches call the listener first if one is set;
        // with none set, they just close.
        switch (v.getId()) {
            case R.id.tv_select_from_album://相册
                if(mOnUpdateHeaderListener != null) {
                    mOnUpdateHeaderListener.onUpdateHeaderClick(PHOTO_ALBUM);
                }
                dismiss();
                break;
            case R.id.tv_photograph://拍照
                if(mOnUpdateHeaderListener != null) {
                    mOnUpdateHeaderListener.onUpdateHeaderClick(PHOTOGRAPH);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public static class Builder {

        public Builder setOnDialogListener(UpdateHeaderListener onDialogListener) {
            mOnUpdateHeaderListener = onDialogListener;
            return this;
        }

        /**
         * Attaches an empty arguments bundle. The listener was already stored statically by
         * setOnDialogListener, so that setter on any Builder affects every sheet.
         */
        public UpdateHeaderDialogFragment build() {
            Bundle bundle = new Bundle();
            UpdateHeaderDialogFragment updateHeaderDialogFragment = new UpdateHeaderDialogFragment();
            updateHeaderDialogFragment.setArguments(bundle);
            return updateHeaderDialogFragment;
        }
    }

    public void setOnUpdateHeaderListener(UpdateHeaderListener mUpdateHeaderListener) {
        mOnUpdateHeaderListener = mUpdateHeaderListener;
    }

    public interface UpdateHeaderListener{
        void onUpdateHeaderClick(int value);
    }
}
