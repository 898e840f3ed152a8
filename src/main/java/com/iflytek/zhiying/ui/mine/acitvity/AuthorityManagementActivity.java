/*
 * Shows whether the camera and storage permission groups are granted, and sends the user to the
 * system's app details page to change them. The status labels are computed once in initOnCreate,
 * and no other method in this class refreshes them.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityAuthorityManagementBinding;

public class AuthorityManagementActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAuthorityManagementBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority_management;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityAuthorityManagementBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleLayout.tvTitleName.setText(getString(R.string.authority_management));
        binding.titleLayout.ivBack.setOnClickListener(this);
        binding.tvCameraPermissionsOpened.setOnClickListener(this);
        binding.tvStorePermissionsOpened.setOnClickListener(this);

        // 判断相机权限是否授权
        if (checkPermissionGranted(BaseConstans.mCameraPermissions)) {
            binding.tvCameraPermissionsOpened.setText(getString(R.string.opened));
        } else {
            binding.tvCameraPermissionsOpened.setText(getString(R.string.go_set));
        }
        // 判断存储文件权限是否授权
        if (checkPermissionGranted(BaseConstans.mStorePermissions)) {
            binding.tvStorePermissionsOpened.setText(getString(R.string.opened));
        } else {
            binding.tvStorePermissionsOpened.setText(getString(R.string.go_set));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both labels fall through to the same action: the system app details page for this
            // package, addressed by a package: URI built from the context's package name.
            case R.id.tv_camera_permissions_opened:
            case R.id.tv_store_permissions_opened:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }
}
