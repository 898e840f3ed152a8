/*
 * Shows a modal progress dialog while UploadDownloadUtils downloads one file, then opens the file
 * or reports failure. In onViewCreated the dialog registers itself as the download listener and
 * then starts the download. Progress callbacks move the bar. The finish callback opens the file
 * with one of two FileUtil methods and dismisses. A failure shows a toast unless the user
 * cancelled. The cancel button sets a local flag and a static stop flag, then dismisses.
 */
package com.iflytek.zhiying.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.DialogDownloadFileBinding;
import com.iflytek.zhiying.http.listener.DownloadDocumentListener;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import java.io.File;

public class DownloadFileDialogFragment extends AppCompatDialogFragment implements DownloadDocumentListener {

    private DialogDownloadFileBinding binding;
    private String mDownloadUrl;
    private String mFileName;
    private int mOpenFileType;
    /**
     * Set by the cancel button, so a failure reported after cancelling neither shows a toast nor
     * dismisses again.
     */
    private boolean mCanceled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the loading theme applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        // get plus a cast yields null when a key is missing, and getInt yields 0.
        mDownloadUrl = (String) getArguments().get("downloadUrl");
        mFileName = (String) getArguments().get("fileName");
        mOpenFileType = getArguments().getInt("openFileType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogDownloadFileBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back press and outside touches cannot close the dialog, leaving the cancel button and
        // the download callbacks as the only ways to dismiss it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        binding.cskSeekbar.setNoTouch(false);
        binding.tvTitle.setText(getActivity().getResources().getString(R.string.downloading));
        // The listener is registered before the call that starts the download.
        UploadDownloadUtils.getInstance().setDownloadDocumentListener(this);
        UploadDownloadUtils.getInstance().downloadFile(getActivity(),mDownloadUrl,mFileName);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCanceled = true;
                // The stop flag is a static field on UploadDownloadUtils, so it is not tied to
                // this dialog instance.
                UploadDownloadUtils.isStopDoownload = true;
                dismiss();
            }
        });
    }

    @Override
    public void onDownloadDocumentProgress(int i, long sumSize) {
        // i is treated as a percentage and scaled to 0–1 for the bar; for example, 45 gives 0.45.
        // sumSize is not used.
        binding.cskSeekbar.setProgress((float) i / (float)100);
    }

    @Override
    public void onDownloadDocumentFinish(File file) {
        // Type 1 opens the file via FileUtil.openFile; any other value, including the default 0,
        // uses openFileType.
        if(mOpenFileType == 1){
            FileUtil.openFile(getActivity(), file.getAbsolutePath());
        }else{
            FileUtil.openFileType(getActivity(),file.getAbsolutePath());
        }
        dismiss();
    }

    @Override
    public void onDownloadDocumentloadFail(String errorInfo) {
        if(!mCanceled){
            ToastUtils.show(getActivity(),getActivity().getResources().getString(R.string.download_failer));
            dismiss();
        }
    }

    public static class Builder {

        private String mDownloadUrl;
        private String mFileName;
        private int mOpenFileType;

        public Builder setOpenFileType(int openFileType) {
            mOpenFileType = openFileType;
            return this;
        }

        public Builder setFileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            mDownloadUrl = downloadUrl;
            return this;
        }

        /**
         * The builder takes no listener; the fragment attaches itself to UploadDownloadUtils in
         * onViewCreated.
         */
        public DownloadFileDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putString("downloadUrl", mDownloadUrl);
            bundle.putString("fileName", mFileName);
            bundle.putInt("openFileType",mOpenFileType);
            DownloadFileDialogFragment fragment = new DownloadFileDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
