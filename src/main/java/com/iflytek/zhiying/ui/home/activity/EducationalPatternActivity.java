/*
 * Confirms an invitation code handed in through the "invitationCode" intent extra. Tapping the
 * bind button checks the network and then asks the presenter to verify the code. The presenter
 * reports back through onCooperationVerifySuccess or onError, and each swaps which panels of the
 * bound layout are visible. Back, help and cancel only navigate.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityEducationalPatternBinding;
import com.iflytek.zhiying.model.EducationalPatternModel;
import com.iflytek.zhiying.model.impl.EducationalPatternModelImpl;
import com.iflytek.zhiying.presenter.EducationalPatternPresenter;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.EducationalPatternView;

public class EducationalPatternActivity extends BaseFragmentActivity<EducationalPatternModel, EducationalPatternView, EducationalPatternPresenter> implements EducationalPatternView, View.OnClickListener {

    private ActivityEducationalPatternBinding binding;

    /**
     * 邀请码
     */
    private String getInvitationCode() {
        // Read from the intent on each call; returns null when the launcher supplied no such
        // extra, and that null is passed to the presenter as is.
        return getIntent().getStringExtra("invitationCode");
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityEducationalPatternBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Listeners are attached only after setContentView, because binding holds the views that
        // were just inflated.
        initListener();
    }

    /**
     * 事件监听
     */
    private void initListener() {
        binding.icBlackBack.setOnClickListener(this);
        binding.ivBlackHelp.setOnClickListener(this);
        binding.tvBinding.setOnClickListener(this);
        binding.tvCancelBinding.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_educational_pattern;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_EDEDED;
    }

    @Override
    public EducationalPatternView onCreateView() {
        return this;
    }

    @Override
    public EducationalPatternModel onCreateModel() {
        return new EducationalPatternModelImpl();
    }

    @Override
    public EducationalPatternPresenter onCreatePresenter() {
        return new EducationalPatternPresenter();
    }

    @Override
    public void onError(String msg) {
        // One specific error code is only toasted and leaves the form visible so the user can try
        // again; any other message hides the binding panel and the help icon and shows the failure
        // panel.
        if (mContext.getResources().getString(R.string.code_4611).equals(msg)) {
            ToastUtils.show(mContext, msg);
        } else {
            binding.rltBinding.setVisibility(View.GONE);
            binding.ivBlackHelp.setVisibility(View.GONE);
            binding.rltBindingFailed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCooperationVerifySuccess() {
        binding.rltBinding.setVisibility(View.GONE);
        binding.ivBlackHelp.setVisibility(View.GONE);
        binding.rltBindingSuccess.setVisibility(View.VISIBLE);
        // The success panel stays on screen for 2000 ms, and then the activity closes itself.
        binding.rltBindingSuccess.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_black_back:
                onBackPressed();
                break;
            case R.id.iv_black_help:
                toActivity(mContext, EducationalPatternHelpActivity.class, null);
                break;
            case R.id.tv_binding:
                // When offline, no request is sent and the panels stay unchanged.
                if (!NetWorkUtils.checkNetWord(mContext)) {
                    return;
                }
                presenter.cooperationVerify(mContext, getInvitationCode());
                break;
            case R.id.tv_cancel_binding:
                // Closes the screen without sending any verification request.
                finish();
                break;
        }
    }
}
