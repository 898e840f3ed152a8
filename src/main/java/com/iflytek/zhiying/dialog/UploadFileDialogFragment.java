/*
 * Shows a bottom sheet that asks whether to upload a document or a photo, reports the choice to a
 * listener as 0 for document and 1 for photo, then closes. The listener is set only through
 * setOnUploadFileListener; without one, both choices simply dismiss the sheet.
 */
package com.iflytek.zhiying.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogUploadFileBinding;

/**
 * 上传文件btm弹框
 */

public class UploadFileDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private FragDialogUploadFileBinding binding;
    private OnUploadFileListener mOnUploadFileListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Called before super creates the dialog, so the BottomDialog theme and the no-title style
        // apply to it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogUploadFileBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvPopCancel.setOnClickListener(this);
        binding.lltDocument.setOnClickListener(this);
        binding.lltPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel dismisses with no callback. The numeric codes passed below are the only way a
        // listener can tell the two options apart.
        switch (view.getId()) {
            case R.id.tv_pop_cancel:
                dismiss();
                break;
            case R.id.llt_document:
                if(mOnUploadFileListener != null) {
                    mOnUploadFileListener.OnUploadFileClick(0);
                }
                dismiss();
                break;
            case R.id.llt_photo:
                if(mOnUploadFileListener != null) {
                    mOnUploadFileListener.OnUploadFileClick(1);
                }
                dismiss();
                break;
        }
    }

    public interface OnUploadFileListener{
        void OnUploadFileClick(int value);
    }

    public void setOnUploadFileListener(OnUploadFileListener onUploadFileListener) {
        mOnUploadFileListener = onUploadFileListener;
    }
}
