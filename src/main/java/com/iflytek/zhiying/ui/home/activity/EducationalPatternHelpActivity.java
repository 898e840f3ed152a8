/*
 * Static help page for the invitation-binding screen; it only inflates its layout and wires the
 * back icon to onBackPressed.
 */
package com.iflytek.zhiying.ui.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityEducationalPatternHelpBinding;

public class EducationalPatternHelpActivity extends BaseActivity {

    private ActivityEducationalPatternHelpBinding binding;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityEducationalPatternHelpBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // The back icon behaves like the system back key, so the screen closes the same way.
        binding.icBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_educational_pattern_help;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_EDEDED;
    }
}
