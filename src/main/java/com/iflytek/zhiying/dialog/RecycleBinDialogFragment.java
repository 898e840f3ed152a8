/*
 * Offers cancel, delete and restore as a bottom sheet and reports the chosen action to a listener
 * set through setOnRecycleBinListener. Delete sends code 1 and restore sends code 2, while cancel
 * only closes the sheet.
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
import com.iflytek.zhiying.databinding.FragDialogRecycleBinBinding;

public class RecycleBinDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private FragDialogRecycleBinBinding binding;

    private OnRecycleBinListener mOnRecycleBinListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog builds the dialog so that it applies.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragDialogRecycleBinBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.tvPopCancel.setOnClickListener(this);
        binding.tvPopDelete.setOnClickListener(this);
        binding.tvPopRevert.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_pop_cancel:
                dismiss();
                break;
            case R.id.tv_pop_delete:
                // With no listener set, the button only dismisses the sheet; otherwise the
                // listener runs before dismiss.
                if (mOnRecycleBinListener != null) {
                    mOnRecycleBinListener.OnRecycleBin(1);
                }
                dismiss();
                break;
            case R.id.tv_pop_revert:
                if (mOnRecycleBinListener != null) {
                    mOnRecycleBinListener.OnRecycleBin(2);
                }
                dismiss();
                break;
        }

    }


    public interface OnRecycleBinListener {
        /**
         * i is 1 for delete and 2 for restore.
         */
        void OnRecycleBin(int i);
    }


    /**
     * Replaces any earlier listener. It must be set before the user taps a button, or the chosen
     * action is not reported.
     */
    public void setOnRecycleBinListener(OnRecycleBinListener mOnRecycleBinListener) {
        this.mOnRecycleBinListener = mOnRecycleBinListener;
    }

}
