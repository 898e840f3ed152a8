/*
 * Account settings screen built on the presenter setup of BaseFragmentActivity: the activity is
 * its own view, paired with AccountSettingModelImpl and AccountSettingPresenter. Taps open the
 * nickname, phone and password screens, an in-app web page built from the session, or a logout
 * confirmation. The presenter's logout result comes back through onLogoutSuccess or onError. Both
 * a successful logout and the matching error clear local data and return to phone-code login.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityAccountSettingBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.model.AccountSettingModel;
import com.iflytek.zhiying.model.impl.AccountSettingModelImpl;
import com.iflytek.zhiying.presenter.AccountSettingPresenter;
import com.iflytek.zhiying.service.CheckSessionService;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.utils.AppManager;
import com.iflytek.zhiying.utils.DataCleanManager;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.AccountSettingView;

public class AccountSettingActivity extends BaseFragmentActivity<AccountSettingModel, AccountSettingView, AccountSettingPresenter> implements AccountSettingView,View.OnClickListener {
    private ActivityAccountSettingBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityAccountSettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.layoutTitle.tvTitleName.setText(getString(R.string.mine_account_setting));
        binding.layoutTitle.ivBack.setOnClickListener(this);
        binding.rltSettingNickname.setOnClickListener(this);
        binding.rltUpdatePhone.setOnClickListener(this);
        binding.rltUpdatePwd.setOnClickListener(this);
        binding.tvExit.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);
    }

    @Override
    public AccountSettingModel onCreateModel() {
        return new AccountSettingModelImpl();
    }

    @Override
    public AccountSettingPresenter onCreatePresenter() {
        return new AccountSettingPresenter();
    }

    /**
     * Returning this makes the presenter report its results to onError and onLogoutSuccess here.
     */
    @Override
    public AccountSettingView onCreateView() {
        return this;
    }

    @Override
    public void onError(String message) {
        // Hides any loading view shown before the logout call, whatever the error.
        LoadingUtils.dismissLoading();
        // The message is compared with the text of the code_4100 string resource. Only that exact
        // text triggers the sign-out path below; any other message is just shown as a toast.
        if (getString(R.string.code_4100).equals(message)) {
            // The stored phone number is read before the cache and user info are cleared and
            // written back afterwards, so it is kept across the sign-out.
            String phoneAll = MyApplication.mPreferenceProvider.getPhoneAll();
            DataCleanManager.clearAllCache(mContext);
            LoginCheckUtils.clearUserInfo();
            // All tracked activities are finished before the login screen is started.
            AppManager.getInstance().finishAllActivity();
            MyApplication.mPreferenceProvider.setPhoneAll(phoneAll);
            toActivity(mContext, PhoneCodeLoginActivity.class, null);
            finish();
        } else {
            ToastUtils.show(mContext, message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rlt_setting_nickname:
                toActivity(mContext, NickNameUpdateActivity.class, null);
                break;
            case R.id.rlt_update_phone:
                toActivity(mContext, UpdatePhoneActivity.class, null);
                break;
            case R.id.rlt_update_pwd:
                toActivity(mContext, UpdatePwdActivity.class, null);
                break;
            case R.id.tv_exit:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 8);
                // The page address carries the app id constant and the current session id, and
                // type 8 is passed alongside it to MyWebViewActivity.
                bundle.putString("url", "https://account.vendor.example/pass/mobile/del?aid="+ BaseConstans.APP_ID_IFLYTEK
                        +"&sid=" + MyApplication.mPreferenceProvider.getSession()
                        +"&showbk=0");
                toActivity(mContext, MyWebViewActivity.class, bundle);
                break;
            case R.id.tv_logout:
                MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.tips)
                        , mContext.getResources().getString(R.string.is_logout)
                        , mContext.getResources().getString(R.string.cancel)
                        , mContext.getResources().getString(R.string.confirm),1, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        // On confirm, the session flag is set and checkSession(0) is called before
                        // the loading view appears and the presenter's logout starts. The outcome
                        // arrives in onLogoutSuccess or onError.
                        CheckSessionService.isCheckSession = true;
                        MyApplication.getInstance().checkSession(0);
                        LoadingUtils.showLoading(mContext);
                        presenter.logout();
                    }
                });
                break;

        }
    }

    @Override
    public void onLogoutSuccess() {
        // Same clean-up as the error path, plus leaving screen casting. Loading is dismissed only
        // after the login screen has been started.
        String phoneAll = MyApplication.mPreferenceProvider.getPhoneAll();
        DataCleanManager.clearAllCache(mContext);
        LoginCheckUtils.clearUserInfo();
        AppManager.getInstance().finishAllActivity();
        MyApplication.mPreferenceProvider.setPhoneAll(phoneAll);
        toActivity(mContext, PhoneCodeLoginActivity.class, null);
        LoadingUtils.dismissLoading();
        // 退出投屏服务
        LoginCheckUtils.exitScreenCast(AccountSettingActivity.this);
        finish();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }
}
