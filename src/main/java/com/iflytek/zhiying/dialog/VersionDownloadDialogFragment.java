/*
 * Shows a non-cancelable progress dialog that downloads the APK at the version bean's URL through
 * DownloadManager, verifies the finished file, and asks AppUtils to install it. The bean comes
 * from the arguments bundle filled by Builder.build. Progress callbacks update the bar and a
 * percentage label. On completion the code checks that the file exists and that its MD5 and size
 * match the bean's sign and size. Any failure dismisses the dialog and shows a message when
 * mIsVisibleToUser is true. A flag set on completion lets onResume replace this dialog with a
 * VersionUpdateDialogFragment for the same version.
 */
package com.iflytek.zhiying.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogVersionDownloadBinding;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.MD5FileUtil;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.utils.breakpoint.DownLoadObserver;
import com.iflytek.zhiying.utils.breakpoint.DownloadInfo;
import com.iflytek.zhiying.utils.breakpoint.DownloadManager;

import java.io.File;

/**
 * 版本更新下载弹框
 */

public class VersionDownloadDialogFragment extends AppCompatDialogFragment {
    private static final String TAG = "VersionDownloadDialogFragment";
    private FragDialogVersionDownloadBinding binding;
    /**
     * Set in onComplete and consumed once in onResume, which clears it before showing the update
     * dialog.
     */
    private boolean isComplete = false;
    private UpdateVersionBean.DataBean mVersionBean;
    /**
     * Gates the failure messages. It starts true, and only setUserVisibleHint changes it.
     */
    private boolean mIsVisibleToUser = true;

    /**
     * 判断当前Fragment是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyLoadingDialog);
        mVersionBean = (UpdateVersionBean.DataBean) getArguments().getSerializable("versionBean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogVersionDownloadBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // The download starts as soon as the view exists. It is keyed by the URL, which onError
        // also uses to cancel it.
        DownloadManager.getInstance().download(mVersionBean.getUrl(), new DownLoadObserver() {

            @Override
            public void onNext(DownloadInfo value) {
                // Total and progress are cast to int because ProgressBar takes int bounds.
                int max = (int) value.getTotal();
                int pro = (int) value.getProgress();
                binding.progressBar.setMax(max);
                binding.progressBar.setProgress(pro);
                // Float division avoids integer truncation to zero: 512 of 2048 bytes gives 0.25 *
                // 100 = 25%.
                int pres = (int) (value.getProgress() * 1f / value.getTotal() * 100);
                binding.tvVersionPercentage.setText(pres + "%");
            }

            @Override
            public void onComplete() {
                isComplete = true;//下载完成标识
                try {
                    String url = mVersionBean.getUrl();
                    // The name keeps its leading slash. For "files/app/v2.apk" it is "/v2.apk",
                    // which File resolves as a child of DOWNLOAD_PATH.
                    String name = url.substring(url.lastIndexOf("/"));
                    File file = new File(UploadDownloadUtils.DOWNLOAD_PATH, name);
                    if (!file.exists()) {
                        dismiss();
                        if(mIsVisibleToUser) {
                            ToastUtils.show(getActivity(), getString(R.string.install_error));
                        }
                        return;
                    }
                    String fileMD5 = MD5FileUtil.getFileMD5(file);
                    long fileSize = FileUtil.getFileSize(file);
                    // Installation requires all three checks: a non-empty digest, a digest equal
                    // to the bean's sign ignoring case, and a byte size equal to the bean's size.
                    // Otherwise the downloaded file is deleted.
                    if (!StringUtils.isEmpty(fileMD5)
                            && fileMD5.equalsIgnoreCase(mVersionBean.getSign())
                            && fileSize == mVersionBean.getSize()) {
                        AppUtils.installAPK(getActivity(), file);//安装apk
                    } else {
                        dismiss();
                        if(mIsVisibleToUser) {
                            ToastUtils.show(getActivity(), getString(R.string.install_error));
                        }
                        //安装包错误，删除文件
                        FileUtil.deleteDirWihtFile(file);
                        return;
                    }
                    // Also dismisses after installation is requested, so every path through
                    // onComplete, including an exception, closes the dialog.
                    dismiss();
                }catch (Exception e) {
                    dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismiss();
                // After dismissing, cancels the URL's download in DownloadManager.
                DownloadManager.getInstance().cancel(mVersionBean.getUrl());
                if(mIsVisibleToUser) {
                    ToastUtils.show(getActivity(), getString(R.string.download_failer));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per completed download because the flag is cleared first. The new dialog gets
        // an empty listener and is shown with the MainActivity simple name as its tag.
        if(isComplete) {
            isComplete = false;
            dismiss();
            VersionUpdateDialogFragment versionUpdateDialogFragment = new VersionUpdateDialogFragment.Builder().setVersionBean(mVersionBean).build();
            versionUpdateDialogFragment.setOnVersionUpdateListener(versionBean -> {

            });
            versionUpdateDialogFragment.show(getFragmentManager(), MainActivity.class.getSimpleName());
        }
    }

    public static class Builder {
        private UpdateVersionBean.DataBean mVersionBean;

        public Builder setVersionBean(UpdateVersionBean.DataBean versionBean){
            this.mVersionBean = versionBean;
            return this;
        }

        public VersionDownloadDialogFragment build() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("versionBean",this.mVersionBean);
            VersionDownloadDialogFragment versionDownloadDialogFragment = new VersionDownloadDialogFragment();
            versionDownloadDialogFragment.setArguments(bundle);
            return versionDownloadDialogFragment;
        }
    }
}
