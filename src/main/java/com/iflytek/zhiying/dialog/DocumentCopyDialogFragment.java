/*
 * Runs a file copy, shows its progress in a modal dialog, and switches to a success or failure
 * message when the copy ends. onViewCreated starts FileUtil.copy with the path and name from the
 * arguments. Its callbacks post messages to mHandler: what 0 carries progress and the destination
 * path, and what 1 signals failure. mHandler then updates the seek bar and texts. The static
 * FileUtil.isStopCopy flag is cleared in onCreate, set by the cancel button, and checked in
 * onProgress so that later updates are dropped. Dismissing the dialog clears every queued message.
 */
package com.iflytek.zhiying.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogDocumentCopyBinding;
import com.iflytek.zhiying.utils.FileUtil;

import java.io.File;

/**
 * 文件复制弹窗
 */
public class DocumentCopyDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    private static final String TAG = "DocumentCopyDialogFragment";
    private FragDialogDocumentCopyBinding binding;
    private String mFileName;
    private String mFilePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        // The flag is cleared for each new dialog so that a cancel from an earlier copy does not
        // silence this copy's progress.
        FileUtil.isStopCopy = false;
        mFilePath = getArguments().getString("filePath");
        mFileName = getArguments().getString("fileName");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogDocumentCopyBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog can only be closed through tv_cancel, which also sets the stop flag.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        binding.tvCancel.setOnClickListener(this);
        // The seek bar's touch setting starts as false; it becomes true when the first progress
        // message arrives and goes back to false on failure.
        binding.cskSeekbar.setNoTouch(false);
        binding.tvTitle.setText(getActivity().getResources().getString(R.string.are_derived));
        binding.tvCancel.setText(getActivity().getResources().getString(R.string.cancel));
        // The listener never touches views; it packs data into Messages, and mHandler applies
        // them.
        FileUtil.copy(new File(mFilePath), mFileName, new FileUtil.ProgressListener() {
            @Override
            public void onProgress(float progress, File newFile) {
                if (FileUtil.isStopCopy) {
                    return;
                }
                // A what 0 message carries the progress float under "progress" and the
                // destination's absolute path under "CopyFilePath".
                Message msg = mHandler.obtainMessage();
                Bundle b = new Bundle();// 存放数据
                b.putFloat("progress", progress);
                b.putString("CopyFilePath",newFile.getAbsolutePath());
                msg.setData(b);
                msg.what = 0;
                mHandler.sendMessage(msg);
            }

            //回调失败
            @Override
            public void onProgressFailed() {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops any queued progress or failure messages so that none update the views after the
        // dialog is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The shared flag is raised before dismissing so that any later onProgress call
            // returns early.
            FileUtil.isStopCopy = true;
            dismiss();
        }
    }

    /**
     * Only the path and name go into the arguments; build leaves unset values null. filePath must
     * be set, because onViewCreated passes it to new File, which throws on null.
     */
    public static class Builder{
        private String filePath;
        private String fileName;


        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public DocumentCopyDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("fileName", fileName);
            DocumentCopyDialogFragment dialogFragment = new DocumentCopyDialogFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    //接收进度
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //进度返回
                case 0:
                    binding.cskSeekbar.setNoTouch(true);
                    Bundle data = msg.getData();
                    float progress = data.getFloat("progress");
                    String filePath = data.getString("CopyFilePath");
                    if (binding == null || binding.cskSeekbar == null || getActivity() == null) {
                        return;
                    }
                    binding.cskSeekbar.setProgress(progress);
                    // Only a value exactly equal to 1 counts as finished. For example, 0.5 just
                    // moves the bar, while 1 hides the bar and shows the success title, the
                    // R.string.good button label, and the destination path after the file_path
                    // text.
                    if (progress == 1) {
                        binding.tvTitle.setText( getActivity().getResources().getString(R.string.exprot_success));
                        binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                        binding.cskSeekbar.setVisibility(View.GONE);
                        binding.tvExprotMsg.setVisibility(View.VISIBLE);
                        binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.file_path) + filePath);
                    }
                    break;
                //失败返回
                case 1:
                    // On failure the bar is hidden and the error title and failure message are
                    // shown, and the button is recoloured.
                    binding.cskSeekbar.setNoTouch(false);
                    if (binding == null || binding.cskSeekbar == null || getActivity() == null) {
                        return;
                    }
                    binding.cskSeekbar.setVisibility(View.GONE);
                    binding.tvExprotMsg.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText( getActivity().getResources().getString(R.string.exprot_error));
                    binding.tvCancel.setText(getActivity().getResources().getString(R.string.good));
                    binding.tvCancel.setTextColor(getActivity().getResources().getColor(R.color.color_0078FF));
                    binding.tvExprotMsg.setText(getActivity().getResources().getString(R.string.to_deal_with_failure));
                    break;
            }
        }
    };
}
