/*
 * Shows a prompt for a new app version whose details arrive as a serialized bean in the fragment's
 * arguments, which build() sets under the key "versionBean" before onCreate reads them.
 * onViewCreated fills in the version name and change log. When the bean's install strategy is
 * "force", it also removes every way to close the prompt except installing. On the install click,
 * the code looks in the download directory for an APK named after the last path segment of the
 * URL. If that file's MD5 and byte size match the bean, the file is installed directly; otherwise
 * the bean goes to the listener so the caller can fetch the package.
 */
package com.iflytek.zhiying.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.databinding.FragDialogVersionUpdateBinding;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.MD5FileUtil;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import java.io.File;

/**
 * 更新操作弹框
 */
public class VersionUpdateDialogFragment extends AppCompatDialogFragment implements View.OnClickListener{

    private static final String TAG = "VersionUpdateDialogFragment";
    private FragDialogVersionUpdateBinding binding;
    private UpdateVersionBean.DataBean mVersionBean;
    private OnVersionUpdateListener mOnVersionUpdateListener;

    public void setOnVersionUpdateListener(OnVersionUpdateListener onVersionUpdateListener) {
        mOnVersionUpdateListener = onVersionUpdateListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.MyLoadingDialog);
        // The fragment depends on its arguments holding this bean, so instances should come from
        // build() or be given the same bundle.
        mVersionBean = (UpdateVersionBean.DataBean) getArguments().getSerializable("versionBean");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragDialogVersionUpdateBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches never cancel the dialog, so it closes only through the
        // dismiss() calls in onClick.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        binding.tvCancel.setOnClickListener(this);
        binding.tvInstallNew.setOnClickListener(this);
        // Any "$code" in the layout's text is replaced with the new version name; with "V$code"
        // and name "2.1.0" the label reads "V2.1.0".
        String code = binding.tvVersion.getText().toString()
                .replace("$code",mVersionBean.getNewAppVerName());
        //设置更新的版本号
        binding.tvVersion.setText(code);
        //强制更新
        if (mVersionBean.getInstallStrategy()!=null
                && !StringUtils.isEmpty(
                mVersionBean.getInstallStrategy().getDialog())
                && mVersionBean.getInstallStrategy()
                .getDialog().equals("force")){
            // This branch is reached only when the strategy exists and its dialog value is exactly
            // "force" (case-sensitive); a null strategy or an empty value keeps cancel visible.
            binding.tvCancel.setVisibility(View.GONE);
            // Returning true consumes the back key so it does nothing; every other key returns
            // false and is handled normally.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            });
        }else {
            binding.tvCancel.setVisibility(View.VISIBLE);
        }
        //版本更新提示的信息
        binding.tvVersionMsg.setText(mVersionBean.getChangeLog());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_install_new:
                //安装新版程序
                String url = mVersionBean.getUrl();// aa/bb/cc/dd.apk
                // The slash is kept, so "aa/bb/cc/dd.apk" gives "/dd.apk", and new
                // File(DOWNLOAD_PATH, name) joins the two into a path inside the download
                // directory.
                String  name =  url.substring(url.lastIndexOf("/")); // /dd.apk
                //  判断 文件有没有下载
                File file =  new File(  UploadDownloadUtils.DOWNLOAD_PATH ,  name);
                // With no local file, the bean goes to the listener to start a download and the
                // dialog closes; when no listener is set, the click has no effect.
                if(! file.exists() ){
                    if (mOnVersionUpdateListener!=null){
                        mOnVersionUpdateListener.onVersionUpdate(mVersionBean);
                        dismiss();
                    }
                    return;
                }

                try{
                    // The cached file is reused only if its MD5 is non-empty, equals the bean's
                    // sign ignoring case, and its size equals getSize(); a hash that differs only
                    // in letter case still counts as a match.
                    String fileMD5 =  MD5FileUtil.getFileMD5( file);
                    long fileSize =  FileUtil.getFileSize( file );
                    // 文件已下载  检查文件是否正确
                    //  正确
                    if(!StringUtils.isEmpty(fileMD5)
                            && fileMD5.equalsIgnoreCase(mVersionBean.getSign())
                            && fileSize == mVersionBean.getSize() ){
                        AppUtils.installAPK(getActivity() , file);
                    }else{
                        // A file that fails the check is handled like a missing one and passed
                        // back to the listener to fetch again.
                        if (mOnVersionUpdateListener!=null){
                            mOnVersionUpdateListener.onVersionUpdate(mVersionBean);
                            dismiss();
                            return;
                        }
                    }
                }catch (Exception e){
                    // Failures while hashing, sizing or installing are only printed, and the
                    // dialog stays open.
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Receives the version bean whenever the package has to be obtained, either because it is
     * absent or because it failed the check.
     */
    public interface OnVersionUpdateListener{
        void onVersionUpdate(UpdateVersionBean.DataBean dataBean);
    }

    /**
     * Each build() call creates a new fragment whose arguments hold the bean set here, which may
     * be null if setVersionBean was never called.
     */
    public static class Builder{
        private UpdateVersionBean.DataBean mVersionBean;

        public Builder(){

        }

        public Builder setVersionBean(UpdateVersionBean.DataBean dataBean){
            mVersionBean = dataBean;
            return this;
        }


        public VersionUpdateDialogFragment build(){
            Bundle bundle = new Bundle();
            bundle.putSerializable("versionBean",mVersionBean);
            VersionUpdateDialogFragment versionUpdateDialogFragment = new VersionUpdateDialogFragment();
            versionUpdateDialogFragment.setArguments(bundle);
            return versionUpdateDialogFragment;
        }
    }
}
