/*
 * Confirmation screen shown after invoice information is submitted. Its title reads as the
 * open-invoice text, and both the complete button and the back arrow close it.
 */
package com.iflytek.zhiying.ui.mine.acitvity.cloudSpace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityInformationSubmitSuccessBinding;

public class InformationSubmitSuccessActivity extends BaseActivity implements View.OnClickListener{

    private ActivityInformationSubmitSuccessBinding binding;

    @Override
    protected void initOnCreate(@Nullable Bundle savedInstanceState) {
        binding = ActivityInformationSubmitSuccessBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.open_invoice));

        binding.btnComplete.setOnClickListener(this);
        binding.layoutTitle.ivBack.setOnClickListener(this);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_submit_success;
    }

    @Override
    public void onClick(View view) {
        // Both ids fall through to the same finish call, so either control just ends the screen.
        switch (view.getId()) {
            case R.id.btn_complete:
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
