/*
 * Runs a login screen where the user types a phone number, requests an SMS code, types the
 * six-digit code, ticks the agreement box and submits. Two text watchers enable the login and
 * get-code buttons only while both fields look complete, and isEditVerificationCode records
 * whether the code field is ready. The presenter drives a chain of callbacks: the code request
 * stores a message id, checking the code returns a session for a business login, that login starts
 * a profile fetch, and the profile result saves folder and user ids before opening MainActivity.
 * Failures end in onError, which dismisses loading and clears saved user info.
 */
package com.iflytek.zhiying.ui.login.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.databinding.ActivityPhoneCodeLoginBinding;
import com.iflytek.zhiying.model.LoginModel;
import com.iflytek.zhiying.model.impl.LoginModelImpl;
import com.iflytek.zhiying.presenter.LoginPresenter;
import com.iflytek.zhiying.service.CheckSessionService;
import com.iflytek.zhiying.ui.login.adapter.CounntryCodeAdapter;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.login.bean.LoginBean;
import com.iflytek.zhiying.ui.login.bean.VerificationCodeBean;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.InputCheckUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SoftInputUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.LoginView;
import com.iflytek.zhiying.widget.VerifyCodeButton;

/**
 * Acts as its own LoginView, so the presenter reports every result back to the callback methods
 * below.
 */
public class PhoneCodeLoginActivity extends BaseFragmentActivity<LoginModel, LoginView, LoginPresenter> implements LoginView, View.OnClickListener {

    private ActivityPhoneCodeLoginBinding binding;
    /**
     * Flipped only by taps on the agreement icon; onLoginSubmit refuses to continue while it is
     * false.
     */
    private boolean isClickAgreement = false;//是否点击了同意协议
    /**
     * Set by both text watchers; true only when the code has exactly 6 characters and the phone
     * number is long enough, and onLoginSubmit checks it.
     */
    private boolean isEditVerificationCode = false;//是否编辑了验证码
    private boolean isShowCountryCode = false;//是否显示国际码列表
    private CounntryCodeAdapter mCountryCodeAdapter;
    /**
     * Message id returned by the code request; it must be non-empty before a code can be checked,
     * so login is impossible until a code has been requested in this activity.
     */
    private String mMsgid;
    /**
     * 10 * 60 = 600, passed as the expiry argument of the verification-code request.
     */
    private int mExpireTime = 10 * 60;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // The binding must exist before the init methods run, because each of them reaches views
        // through it.
        binding = ActivityPhoneCodeLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        initServiceMsg();
        initEdtView();
        initListener();
    }

    private void initListener() {
        binding.btnGetVerifyCode.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.tvPhoneType.setOnClickListener(this);
    }

    /*服务协议和隐私政策文案*/
    private void initServiceMsg() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The four strings are joined into one piece of text, so the span offsets below index into
        // that combined string.
        builder.append(getString(R.string.read_and_agree) + getString(R.string.service_agreement) + getString(R.string.he) + getString(R.string.privacy_agreement));

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.parse("https://www.app-portal.example/share/#/userAgreement");//指定网址
                intent.setData(data);//设置数据
                PhoneCodeLoginActivity.this.startActivity(intent);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.parse("https://www.app-portal.example/share/#/PrivacyAgreementAPP");
                intent.setData(data);
                PhoneCodeLoginActivity.this.startActivity(intent);
            }
        };

        // The offsets are fixed numbers, not computed from the appended strings, so changing those
        // string resources moves which characters are clickable.
        builder.setSpan(clickableSpan1, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第6到12个字符
        builder.setSpan(clickableSpan2, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第13到17个字符
        // Each clickable range also gets a colour span over the same offsets so the links stand
        // out.
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_027AFF)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_027AFF)), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //使协议文本可点击
        binding.tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method must be set for the ClickableSpan taps to reach onClick at all.
        binding.tvLoginAgreement.setText(builder);


        SpannableStringBuilder builderLogin = new SpannableStringBuilder();
        builderLogin.append(getString(R.string.no_account_login));
        ClickableSpan clickableSpanLogin = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };

        builderLogin.setSpan(clickableSpanLogin, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第6到10个字符
        builderLogin.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_027AFF)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /*手机号和验证码*/
    private void initEdtView() {
        binding.btnGetVerifyCode.setOnVerifyCodeListener(new VerifyCodeButton.OnVerifyCodeListener() {
            @Override
            public void OnVerifyCodeFinished() {
            }
        });

        binding.edtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before counting, so "138 0000 0000" counts as 11 and passes
                // the length test; no upper limit is checked here.
                boolean checkPhoneNum = s.toString().replace(" ", "").length()>=11;
                // Incomplete code branch: login stays disabled whatever the phone holds, and only
                // the get-code button follows the phone length.
                if(StringUtils.isEmpty(binding.edtVerificationCode.getText()) || binding.edtVerificationCode.getText().toString().trim().replace(" ", "").length() != 6){
                    isEditVerificationCode = false;
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click_nomal));

                    if(checkPhoneNum){
                        binding.btnGetVerifyCode.setVerificationCodeEnabled(true);
                    }else{
                        binding.btnGetVerifyCode.setVerificationCodeEnabled(false);
                    }
                }else {
                    if(checkPhoneNum){
                        isEditVerificationCode = true;
                        binding.tvLogin.setEnabled(true);
                        binding.tvLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click));

                        // When the code is complete, the get-code button is re-enabled only if its
                        // label shows the initial or the retry text; if it shows anything else,
                        // its state is left alone.
                        String txt = binding.btnGetVerifyCode.getText().toString().trim();
                        if (txt.endsWith(getString(R.string.get_verification_code)) || txt.equals(getString(R.string.reacquire))) {
                            binding.btnGetVerifyCode.setVerificationCodeEnabled(true);
                            binding.tvLogin.setEnabled(true);
                            binding.tvLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click));
                        }
                    }else {
                        binding.btnGetVerifyCode.setVerificationCodeEnabled(false);
                        binding.tvLogin.setEnabled(false);
                        binding.tvLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click_nomal));
                    }
                }
            }
        });

        binding.edtVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both drawables get explicit bounds because setCompoundDrawables draws with the
                // bounds already set and does not size them itself.
                Drawable phone_click = getResources().getDrawable(R.mipmap.ic_login_pwd_click);
                Drawable phone = getResources().getDrawable(R.mipmap.ic_login_pwd);
                phone_click.setBounds(0, 0, phone_click.getMinimumWidth(), phone_click.getMinimumHeight());
                phone.setBounds(0, 0, phone.getMinimumWidth(), phone.getMinimumHeight());

                if (hasFocus) {
                    binding.edtVerificationCode.setCompoundDrawables(phone_click, null, null, null);
                } else {
                    binding.edtVerificationCode.setCompoundDrawables(phone, null, null, null);
                }
            }
        });

        binding.edtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the phone watcher, this requires the phone to be exactly 11 characters
                // after trimming and removing spaces, while the code must be exactly 6 characters.
                if (s != null && s.toString().replace(" ", "").length() == 6 && binding.edtPhoneNum.getText().toString().trim().replace(" ", "").length()==11 ) {
                    isEditVerificationCode = true;
                    binding.tvLogin.setEnabled(true);
                    binding.tvLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click));
                } else {
                    isEditVerificationCode = false;
                    binding.tvLogin.setEnabled(false);
                    binding.tvLogin.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click_nomal));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pre-fills the last phone number saved after a successful login; setText fires the phone
        // watcher, so the button states are refreshed at once.
        if (!StringUtils.isEmpty(MyApplication.mPreferenceProvider.getPhoneAll())) {
            binding.edtPhoneNum.setText(MyApplication.mPreferenceProvider.getPhoneAll());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code_login;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.picture_color_transparent;
    }

    @Override
    public LoginView onCreateView() {
        return this;
    }

    @Override
    public LoginModel onCreateModel() {
        return new LoginModelImpl();
    }

    @Override
    public LoginPresenter onCreatePresenter() {
        return new LoginPresenter();
    }


    @Override
    public void onSuccessVerificationCodeData(VerificationCodeBean baseBean) {
        // Keeps the id for onLoginSubmit; a later request overwrites it.
        mMsgid = baseBean.getMsgid();
    }

    @Override
    public void onLoginSuccessCodeData(LoginBean loginBean) {
        // Saves the first login result before the session is exchanged through the business login.
        LoginCheckUtils.saveLoginInfo(loginBean);
        //登录
        presenter.businessLogin(loginBean.getSession());
    }

    @Override
    public void onBusinessLoginSuccess(BusinessLoginBean loginBean) {
        LoginCheckUtils.saveLoginInfo(loginBean);
        // The phone is stored with spaces removed, the same form that was validated and sent.
        String mPhone = binding.edtPhoneNum.getText().toString().trim().replace(" ", "");
        //记住登录手机号
        MyApplication.mPreferenceProvider.setPhoneAll(mPhone);

        //获取个人信息
        presenter.cloudInfo(mContext);
    }

    @Override
    public void onCloudInfoSuccess(CloudInfoBean bean) {
        //存储全局存储文件夹id
        MyApplication.mPreferenceProvider.setMinutesFid(bean.getMeetingFolderID());
        // The meeting and personal folder ids go into separate preferences, and the document uid
        // is stored as a string.
        MyApplication.mPreferenceProvider.setUserFid(bean.getPersonalFolderID());
        //头像文件夹id
        MyApplication.mPreferenceProvider.setAvatarFid(bean.getAvatarFid());
        //用户id
        MyApplication.mPreferenceProvider.setUid(""+bean.getDocUID());

        // MainActivity is opened before the loading dialog is dismissed and this screen is
        // finished, so the user does not land back on the login form.
        toActivity(mContext, MainActivity.class, null);
        // Resets the session-check flag read by CheckSessionService once login has finished.
        CheckSessionService.isCheckSession = false;
        LoadingUtils.dismissLoading();
        finish();
    }

    @Override
    public void onError(String error) {
        // Any failure in the chain ends here: loading is dismissed and saved user info is cleared,
        // which also drops whatever saveLoginInfo stored earlier in the chain.
        LoadingUtils.dismissLoading();
        LoginCheckUtils.clearUserInfo();

        // Shows one generic failure message for any non-empty error; the error text itself is
        // never shown.
        if (!StringUtils.isEmpty(error))
            ToastUtils.show(mContext, getString(R.string.verification_fails));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select) {
            // Toggles the agreement flag and swaps the icon to match.
            if (!isClickAgreement) {
                isClickAgreement = true;
                binding.ivSelect.setImageResource(R.mipmap.ic_agreement_click);
            } else {
                isClickAgreement = false;
                binding.ivSelect.setImageResource(R.mipmap.ic_agreement);
            }
        } else if (id == R.id.tv_login) {
            // The double-click guard drops a repeated tap, so one press sends at most one login
            // request.
            if (DeviceUtils.isFastDoubleClick()) {
                return;
            }
            // The keyboard is hidden before validation, so any toast from onLoginSubmit is not
            // covered by it.
            SoftInputUtils.hideInput(mContext);
            onLoginSubmit();
        } else if (id == R.id.btn_get_verify_code) {
            if (DeviceUtils.isFastDoubleClick()) {
                return;
            }
            getVerifyCode();
        }
    }

    /**
     * Checks run in order: empty phone, invalid format, then no network; each shows its own toast
     * and returns before any request is sent.
     */
    private void getVerifyCode() {
        String verifyPhone = binding.edtPhoneNum.getText().toString().trim().replace(" ", "");
        if (StringUtils.isBlank(verifyPhone)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            return;
        }

        if (!InputCheckUtil.checkPhoneNum(verifyPhone)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            return;
        }


        if (!NetWorkUtils.checkNetState(mContext)) {
            ToastUtils.show(mContext, getString(R.string.code_0000));
            return;
        }

        //开始发送验证码
        binding.btnGetVerifyCode.startTimer();
        // The countdown starts before the request is sent, so the button is already counting when
        // the response arrives; the country code is always "86" here.
        presenter.getVerifyCode("86",verifyPhone, mExpireTime);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the button's setCountdown whenever the activity comes back from the stopped state.
        binding.btnGetVerifyCode.setCountdown();
    }

    /**
     * Validation order: phone present, phone valid, code present, agreement ticked, code complete,
     * message id present, network available; only when all pass is loading shown and the code sent
     * for checking together with mMsgid.
     */
    private void onLoginSubmit() {
        String phoneNum = binding.edtPhoneNum.getText().toString().trim().replace(" ", "");
        if (StringUtils.isBlank(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            return;
        }

        if (!InputCheckUtil.checkPhoneNum(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            return;
        }

        String code = binding.edtVerificationCode.getText().toString().trim().replace(" ", "");
        if (StringUtils.isBlank(code)) {
            ToastUtils.show(mContext, getString(R.string.edt_verification_code));
            return;
        }

        if (!isClickAgreement) {
            ToastUtils.show(mContext, getString(R.string.please_check_the_service_agreement_and_policy));
            return;
        }

        // isEditVerificationCode is required in addition to the non-blank check, so a code shorter
        // than 6 characters gets its own toast here.
        if(!isEditVerificationCode){
            ToastUtils.show(mContext, getString(R.string.edt_verification_code_6));
            return;
        }

        // An empty id means no code request has succeeded yet, so the login is reported as a
        // failed verification.
        if(StringUtils.isEmpty(mMsgid)){
            ToastUtils.show(mContext, getString(R.string.verification_fails));
            return;
        }

        if (!NetWorkUtils.checkNetState(mContext)) {
            ToastUtils.show(mContext, getString(R.string.code_0000));
            return;
        }

        // The loading dialog shown here is dismissed only by onCloudInfoSuccess or onError.
        LoadingUtils.showLoading(mContext);
        presenter.checkVerificationCode(phoneNum, code,mMsgid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowCountryCode = false;
        isEditVerificationCode = false;
        isClickAgreement = false;
        // The id is cleared to an empty string, which the StringUtils.isEmpty check in
        // onLoginSubmit treats the same as no code requested.
        mMsgid = "";
    }
}
