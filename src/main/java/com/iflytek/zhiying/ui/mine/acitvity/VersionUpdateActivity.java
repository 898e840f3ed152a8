/*
 * Shows the app update screen. It takes an update record from the launching intent, or asks the
 * presenter to check for versions, then compares that record's version code with the installed
 * one. The result is either an up-to-date panel or the change log with a download button. The
 * button's label is the screen's state: when it reads the install text, a click checks the
 * downloaded APK's MD5 against the record's sign and installs it; any other label asks for storage
 * permission and starts a download through DownloadManager, whose observer drives the progress bar
 * and the label. updateVersion and installAPK both locate the APK as the last URL segment inside
 * DOWNLOAD_PATH, so they must keep deriving the name the same way.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityVersionUpdateBinding;
import com.iflytek.zhiying.model.VersionUpdateModel;
import com.iflytek.zhiying.model.impl.VersionUpdateModelImpl;
import com.iflytek.zhiying.presenter.VersionUpdatePresenter;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.MD5FileUtil;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.utils.breakpoint.DownLoadObserver;
import com.iflytek.zhiying.utils.breakpoint.DownloadInfo;
import com.iflytek.zhiying.utils.breakpoint.DownloadManager;
import com.iflytek.zhiying.view.VersionUpdateView;

import java.io.File;

public class VersionUpdateActivity extends
        BaseFragmentActivity<VersionUpdateModel, VersionUpdateView, VersionUpdatePresenter> implements VersionUpdateView {
    private static final String TAG = VersionUpdateActivity.class.getSimpleName();
    private ActivityVersionUpdateBinding binding;

    private UpdateVersionBean.DataBean mUpdateVersionBean;

    //activity是否处于可视状态
    private boolean mIsVisibleToUser = false;

    //获取跳转更新页面传过来的信息
    private UpdateVersionBean.DataBean getUpdateVersionBean() {
        // Reads the serializable extra stored under the key "model"; it is null when the screen
        // was opened without one, and initOnCreate uses that to decide whether to query the
        // server.
        return (UpdateVersionBean.DataBean) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityVersionUpdateBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The extra is read again on each getter call. When it is present, no version check is
        // requested; otherwise the presenter is expected to answer through onUpdateVersion.
        if (getUpdateVersionBean() != null) {
            mUpdateVersionBean = getUpdateVersionBean();
            updateVersion();
        } else {
            presenter.checkVersion();
        }
        binding.ivBack.setOnClickListener(this::onClick);
        binding.tvVersionUpdate.setOnClickListener(this::onClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onStop, so download and install toasts only appear while the
        // screen is in the foreground; the label and progress updates still happen.
        mIsVisibleToUser = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsVisibleToUser = false;
    }

    @Override
    public VersionUpdateModel onCreateModel() {
        return new VersionUpdateModelImpl();
    }

    @Override
    public VersionUpdatePresenter onCreatePresenter() {
        return new VersionUpdatePresenter();
    }

    @Override
    public VersionUpdateView onCreateView() {
        return this;
    }

    @Override
    public void onError(String error) {
        // Only hides the loading indicator; the panels keep whatever state updateVersion last gave
        // them.
        LoadingUtils.dismissLoading();
    }

    private void requestPermission() {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The download starts only after both storage permissions are granted; on denial nothing
        // happens and the button keeps its label.
        performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                onVersionUpdate();
            }

            @Override
            public void noPermission() {

            }
        }, permission);
    }

    private void onVersionUpdate() {
        // Without a matched update record there is no URL to download, so the click does nothing.
        if (mUpdateVersionBean == null) {
            return;
        }
        final String url = mUpdateVersionBean.getUrl();
        DownloadManager.getInstance().download(url, new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo value) {
                binding.tvVersionUpdate.setText(getString(R.string.download_install_loading));
                binding. rltLayout.setVisibility(View.VISIBLE);
                // ProgressBar works in ints, so the byte counts are cast; the percentage is
                // computed separately, e.g. 3,000,000 of 12,000,000 bytes gives 0.25 * 100 = 25%.
                binding.progressBar.setMax((int) value.getTotal());
                binding.progressBar.setProgress((int) value.getProgress());
                int progress = (int) ((value.getProgress() * 1.0f / value.getTotal()) * 100);
                binding.tvVersionPercentage.setText(progress + "%");
            }

            @Override
            public void onComplete() {
                if (mIsVisibleToUser) {
                    ToastUtils.show(mContext, getString(R.string.download_success));
                }
                // Once the label holds the install text, the next click goes to installAPK instead
                // of downloading again.
                binding.tvVersionUpdate.setText(getString(R.string.install));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mIsVisibleToUser) {
                    ToastUtils.show(mContext, getString(R.string.download_failer));
                }
                binding.rltLayout.setVisibility(View.GONE);
                binding.tvVersionUpdate.setText(getString(R.string.download_install));
                // After a failure the URL is cancelled in DownloadManager and the label goes back
                // to the download text, so the next click begins a new download.
                DownloadManager.getInstance().cancel(url);
            }

        });
    }

    //主要是为兼容点击安装需要有效处理下载错误的情形：
    //点击安装，始终失败，每次安装失败后 都应该删除本地文件，并将页面状态刷新为  下载安装
    private void installAPK( ) {
        // Declared outside the try so the catch block can delete whatever file was located.
        File file = null;
        try {
            String url =  mUpdateVersionBean.getUrl();
            // The local file name is the last URL segment, e.g. ".../pkg/app-release.apk" gives
            // "app-release.apk", the same name updateVersion checks.
            String[] names = url.split("/");
            String getName =  names[names.length - 1];
            file = new File(UploadDownloadUtils.DOWNLOAD_PATH, getName);
            String apkMd5Local = MD5FileUtil.getFileMD5(file);
            // An empty hash, or one that differs from the record's sign, is turned into an
            // exception so it takes the same cleanup path as a failed install.
            if (StringUtils.isEmpty(apkMd5Local) || !apkMd5Local.equalsIgnoreCase(mUpdateVersionBean.getSign())) {
                throw new IllegalStateException("APK checksum mismatch: " + file.getName());
            }
            AppUtils.installAPK(mContext,file);
        } catch (Exception e) {
            if (mIsVisibleToUser) {
                ToastUtils.show(mContext, getString(R.string.install_error));
            }
            // Deleting the file and setting the retry label means the next click no longer matches
            // the install text, so it requests permission and downloads afresh.
            FileUtil.deleteDirWihtFile(file);
            binding.tvVersionUpdate.setText(getString(R.string.refresh_download_install));
            binding.rltLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void updateVersion() {
        // Compares integer version codes: a server value of 25 against an installed 24 shows the
        // change log; an equal or lower value shows the up-to-date panel.
        if (mUpdateVersionBean.getNewAppVer() > AppUtils.getVersionCode(mContext)) {
            binding.rlvNewVersion.setVisibility(View.GONE);
            binding.lltLayout.setVisibility(View.VISIBLE);
            binding.lltBtm.setVisibility(View.VISIBLE);
            binding.tvVersion.setText(getString(R.string.new_version_1) +
                    mUpdateVersionBean.getNewAppVerName());
            binding.tvVersionMsg.setText(mUpdateVersionBean.getChangeLog());
            try {
                //获取与app无关的公用下载目录，然后进行比较
                File file = new File(UploadDownloadUtils.DOWNLOAD_PATH);
                if (file.exists()) {  //判断文件夹是否存在
                    String url = mUpdateVersionBean.getUrl();
                    String[] names = url.split("/");
                    String getName =  names[names.length - 1]; //获取到文件名称
                    LogUtils.d(TAG, "onUpdateVersion", "文件名称 = " + getName);
                    File apkFile = new File(file, getName);
                    if (apkFile.exists()) {  //判断文件是否存在
                        String apkMd5Local = MD5FileUtil.getFileMD5(apkFile);
                        long apkSizeLocal = FileUtil.getFileSize(apkFile);
                        // The label switches to install only when both the MD5 and the byte size
                        // match the record; otherwise it keeps its layout text and a click
                        // downloads.
                        if (!StringUtils.isEmpty(apkMd5Local) && apkMd5Local.equalsIgnoreCase(mUpdateVersionBean.getSign())) {  //MD5值相同
                            if (apkSizeLocal == mUpdateVersionBean.getSize()) {
                                binding.rltLayout.setVisibility(View.GONE);
                                binding.tvVersionUpdate.setText(getString(R.string.install));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while checking the local file leaves the download label in place.
                e.printStackTrace();
            }
        } else {
            binding.rlvNewVersion.setVisibility(View.VISIBLE);
            binding.lltLayout.setVisibility(View.GONE);
            binding.lltBtm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateVersion(UpdateVersionBean updateVersionBean) {
        // Picks the entries whose pkgName equals AppUtils.getAppName; when several match, each
        // runs updateVersion and the last one stays. With no match the screen is left unchanged.
        if (updateVersionBean.getData() != null && updateVersionBean.getData().size() > 0) {
            for (int i = 0; i < updateVersionBean.getData().size(); i++) {
                if (AppUtils.getAppName(mContext).equals(updateVersionBean.getData().get(i).getPkgName())) {
                    mUpdateVersionBean = updateVersionBean.getData().get(i);
                    updateVersion();
                }
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_version_update:
                // Only a label reading exactly "安装" routes to installAPK; every other label,
                // including the download and retry texts, goes through the permission request.
                if (binding.tvVersionUpdate.getText().toString().equals("安装")){
                    installAPK();
                }else {
                    requestPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_update;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F8F8FA;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the record; onVersionUpdate returns early when it is null.
        mUpdateVersionBean = null;
    }
}
