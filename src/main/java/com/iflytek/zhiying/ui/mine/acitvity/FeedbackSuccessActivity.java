/*
 * Shows a static screen whose back arrow and finish button both close it. No title text is set
 * here, and nothing is passed back to the caller.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityFeedbackSuccessBinding;

public class FeedbackSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFeedbackSuccessBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_success;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityFeedbackSuccessBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleLayout.ivBack.setOnClickListener(this);
        binding.btnAccomplish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two ids fall through to one finish call, so either tap just closes the activity
            // and returns to the screen that started it.
            case R.id.iv_back:
            case R.id.btn_accomplish:
                finish();
                break;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }
}
