/*
 * Shows a bottom sheet with a document's owner, creation time, last update time and word count.
 * The Builder setters write static fields, and build also copies them into the arguments Bundle.
 * However, onViewCreated reads the static fields, so the sheet shows whatever values were set last
 * by any Builder.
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
import com.iflytek.zhiying.databinding.FragDialogDocumentInfomationBinding;
import com.iflytek.zhiying.utils.StringUtils;

/**
 * 文档信息弹窗
 */
public class DocumentInformationDialogFragment extends BottomSheetDialogFragment{
    private static final String TAG = "DocumentInformationDialogFragment";
    private FragDialogDocumentInfomationBinding binding;
    /**
     * These fields are static and shared by every instance and Builder; if unset, the count stays
     * 0 and the strings stay null or keep earlier values.
     */
    private static int mWordNumber;
    private static String mOwner;
    private static String mCreateTime;
    private static String mLastUpdateTime;

    public static class Builder{

        public Builder setWordNumber(int wordNumber) {
            mWordNumber = wordNumber;
            return this;
        }

        public Builder setOwner(String owner) {
            mOwner = owner;
            return this;
        }

        public Builder setCreateTime(String createTime) {
            mCreateTime = createTime;
            return this;
        }

        public Builder setLastUpdateTime(String lastUpdateTime) {
            mLastUpdateTime = lastUpdateTime;
            return this;
        }

        public DocumentInformationDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putInt("wordNumber", mWordNumber);
            bundle.putString("owner", mOwner);
            bundle.putString("createTime", mCreateTime);
            bundle.putString("lastUpdateTime", mLastUpdateTime);
            DocumentInformationDialogFragment dialogFragment = new DocumentInformationDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Set before super creates the dialog so that the BottomDialog theme and no-title style
        // apply.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogDocumentInfomationBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty or null values leave the layout's own text in place instead of blanking it.
        if (!StringUtils.isEmpty(mOwner)) {
            binding.tvOwnerName.setText(mOwner);
        }
        if (!StringUtils.isEmpty(mCreateTime)) {
            binding.tvCreateTime.setText(mCreateTime);
        }
        if (!StringUtils.isEmpty(mLastUpdateTime)) {
            binding.tvLastUpdateTime.setText(mLastUpdateTime);
        }
        // The count is turned into text and followed by the words string, so 120 shows as 120
        // followed by that suffix; 0 is shown when no count was set.
        binding.tvNumber.setText(mWordNumber + getString(R.string.words));
    }
}
