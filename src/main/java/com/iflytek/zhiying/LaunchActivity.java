/*
 * Launch screen that gates entry on the user agreement. If the agreement was accepted before, the
 * screen goes straight on. Otherwise it shows the agreement dialog and either saves acceptance and
 * goes on, or closes when the user declines. Going on opens the main screen for a logged-in user
 * and the phone-code login screen otherwise, then finishes this activity so Back does not return
 * to it.
 */
package com.iflytek.zhiying;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.databinding.ActivityLaunchBinding;
import com.iflytek.zhiying.dialog.AgreementDialogFragment;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.utils.LoginCheckUtils;

/**
 * 启动页：首次启动先同意协议，再按登录状态进入首页或登录页
 */
public class LaunchActivity extends BaseActivity {

    private ActivityLaunchBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityLaunchBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        if (MyApplication.mPreferenceProvider.getAgreement()) {
            goOn();
            return;
        }
        new AgreementDialogFragment.Builder()
                .setOnAgreeAndContinueListener(new AgreementDialogFragment.OnAgreeAndContinueListener() {
                    @Override
                    public void onAgreeAndContinueclick(boolean flag) {
                        if (flag) {
                            // Acceptance is saved before navigating, so later launches skip the
                            // dialog.
                            MyApplication.mPreferenceProvider.setAgreement(true);
                            goOn();
                        } else {
                            finish();
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "agreement");
    }

    private void goOn() {
        // The login check runs at this moment, so a session that ended since the last launch leads
        // to the login screen.
        toActivity(this, LoginCheckUtils.checkUserIsLogin() ? MainActivity.class : PhoneCodeLoginActivity.class, null);
        finish();
    }
}
