/*
 * Sets up the password-change screen. The title bar shows cancel and confirm text buttons instead
 * of the back icon. Cancel, confirm and the verify-code button all call onClick, which handles
 * only cancel, by going back.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityUpdatePwdBinding;
import com.iflytek.zhiying.model.UpdatePwdModel;
import com.iflytek.zhiying.model.impl.UpdatePwdModelImpl;
import com.iflytek.zhiying.presenter.UpdatePwdPresenter;
import com.iflytek.zhiying.view.UpdatePwdView;

/**
 * 修改密码页面
 */
public class UpdatePwdActivity extends BaseFragmentActivity<UpdatePwdModel, UpdatePwdView, UpdatePwdPresenter> implements UpdatePwdView {

    private ActivityUpdatePwdBinding binding;


    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityUpdatePwdBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The back icon is hidden, so the cancel text is the only way back on the title bar.
        binding.layoutTitle.ivBack.setVisibility(View.GONE);
        binding.layoutTitle.tvTitleCancel.setVisibility(View.VISIBLE);
        binding.layoutTitle.tvTitleConfirm.setVisibility(View.VISIBLE);
        binding.layoutTitle.tvTitleName.setText(getString(R.string.update_pwd));

        binding.layoutTitle.tvTitleCancel.setOnClickListener(this::onClick);
        binding.layoutTitle.tvTitleConfirm.setOnClickListener(this::onClick);

        binding.btnVerifyCode.setOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    /**
     * These factories supply the model, view and presenter that match the class's generic
     * parameters, and the activity itself acts as the view.
     */
    @Override
    public UpdatePwdModel onCreateModel() {
        return new UpdatePwdModelImpl();
    }

    @Override
    public UpdatePwdView onCreateView() {
        return this;
    }

    @Override
    public UpdatePwdPresenter onCreatePresenter() {
        return new UpdatePwdPresenter();
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Only tv_title_cancel has a case. Clicks on the other registered ids match no case.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_cancel:
                onBackPressed();
                break;
        }
    }
}
