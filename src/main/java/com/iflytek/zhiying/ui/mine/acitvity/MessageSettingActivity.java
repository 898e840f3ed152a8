/*
 * Single switch bound to the message-notification preference. The switch is set from the stored
 * value when the screen opens, and each toggle callback flips both the stored value and the
 * switch.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityMessageSettingBinding;
import com.iflytek.zhiying.widget.ShareDialogSwitch;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMessageSettingBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityMessageSettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.titleLayout.tvTitleName.setText(getString(R.string.message_setting));
        binding.titleLayout.ivBack.setOnClickListener(this);
        // This initial sync matters because the toggle callback flips the preference and the
        // switch independently rather than copying one into the other, so they stay equal only if
        // they start equal.
        binding.swShare.setChecked(MyApplication.mPreferenceProvider.getMessageNotification());
        binding.swShare.setOnToggleCallback(new ShareDialogSwitch.OnToggleCallback() {
            @Override
            public void onToggle() {
                // A stored true becomes false and a stored false becomes true, so a tap with the
                // setting on turns it off.
                if (MyApplication.mPreferenceProvider.getMessageNotification()) {
                    MyApplication.mPreferenceProvider.setMessageNotification(false);
                } else {
                    MyApplication.mPreferenceProvider.setMessageNotification(true);
                }
                // The switch's checked state is changed here, inside the callback, to mirror the
                // flipped preference.
                binding.swShare.setChecked(!binding.swShare.isChecked());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }
}
