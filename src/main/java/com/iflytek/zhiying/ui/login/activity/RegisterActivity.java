/*
 * Drives the registration screen as the view of a model-view-presenter trio: it builds the model,
 * the presenter and itself as the view, then reacts to clicks and to presenter callbacks.
 * Registration takes two round trips. The confirm click checks the phone and code, then asks the
 * presenter to verify the code together with the msgid saved from the earlier code request. The
 * success callback then checks the passwords, encrypts the password with the returned public key
 * and submits. The loading dialog opened before the first trip stays up until an error, an early
 * return in that callback, or the final success.
 */
package com.iflytek.zhiying.ui.login.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.model.RegisterModel;
import com.iflytek.zhiying.model.impl.RegisterModelImpl;
import com.iflytek.zhiying.presenter.RegisterPresenter;
import com.iflytek.zhiying.ui.login.bean.RegisterSubmitBean;
import com.iflytek.zhiying.ui.login.bean.VerificationCodeBean;
import com.iflytek.zhiying.utils.InputCheckUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.RASUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.RegisterView;
import com.iflytek.zhiying.widget.VerifyCodeButton;

/**
 * 注册
 */
public class RegisterActivity extends BaseFragmentActivity<RegisterModel, RegisterView, RegisterPresenter> implements RegisterView {

    @BindView(R.id.tv_login_msg)
    TextView tvLoginMsg;
    @BindView(R.id.tv_phone_type)
    TextView tvPhoneType;
    @BindView(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.btn_get_verify_code)
    VerifyCodeButton btnGetVerifyCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_two_pwd)
    EditText edtTwoPwd;
    /**
     * Message id returned when a verification code is requested. It is null until
     * onSuccessVerificationCodeData runs and is sent unchanged with the code check, so checking
     * without first requesting a code passes null.
     */
    private String mMsgid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the click handlers through
        // RegisterActivity_ViewBinding; any required view missing from the layout makes this call
        // throw.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterModel onCreateModel() {
        return new RegisterModelImpl();
    }

    @Override
    public RegisterPresenter onCreatePresenter() {
        return new RegisterPresenter();
    }

    @Override
    public RegisterView onCreateView() {
        // The activity is its own view, so presenter results arrive in the onError and onSuccess
        // methods below.
        return this;
    }


    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Both steps use bound views, so they depend on the @BindView fields having been filled.
        initServiceMsg();
        initEdtView();
    }

    private void initServiceMsg() {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // The four strings are joined into one text. The spans below use fixed character offsets
        // into it, so changing the length of any of these strings moves the clickable and coloured
        // ranges.
        spanBuilder.append(getString(R.string.read_consent) + getString(R.string.service_agreement) + getString(R.string.he) + getString(R.string.privacy_agreement));
        ClickableSpan serviceClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(mContext, "跳转服务协议", Toast.LENGTH_SHORT).show();
            }
        };
        ClickableSpan privacyClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(mContext, "跳转隐私协议", Toast.LENGTH_SHORT).show();
            }
        };
        // Span ends are exclusive: 12 to 16 covers characters 12, 13, 14 and 15, and 17 to 21
        // covers 17 to 20, leaving character 16 unlinked between the two links.
        spanBuilder.setSpan(serviceClickable, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(privacyClickable, 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans repeat the click ranges so the linked words show in the theme colour.
        spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//前景色（字体颜色）
        spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)), 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//前景色（字体颜色）
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, and
        // the links would not respond.
        tvLoginMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvLoginMsg.setText(spanBuilder);
    }


    private void initEdtView() {
        // Each of the three listeners swaps its field's left icon between the highlighted and the
        // normal drawable as focus changes; the phone field gets no such listener.
        edtVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_pwd_click);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_login_pwd);
                // setCompoundDrawables uses the drawable's own bounds, and a drawable without
                // bounds draws nothing, so both get their minimum size first; fresh drawables are
                // loaded on every focus change.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                //给EditText添加drawableLeft属性
                if (hasFocus) {
                    //获取焦点
                    edtVerificationCode.setCompoundDrawables(drawable, null, null, null);
                } else {
                    //失去焦点
                    edtVerificationCode.setCompoundDrawables(drawable1, null, null, null);
                }
            }
        });
        edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_pwd_click);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_login_pwd);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                //给EditText添加drawableLeft属性
                if (hasFocus) {
                    //获取焦点
                    edtPwd.setCompoundDrawables(drawable, null, null, null);
                } else {
                    //失去焦点
                    edtPwd.setCompoundDrawables(drawable1, null, null, null);
                }
            }
        });
        edtTwoPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_pwd_click);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_login_pwd);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                //给EditText添加drawableLeft属性
                if (hasFocus) {
                    //获取焦点
                    edtTwoPwd.setCompoundDrawables(drawable, null, null, null);
                } else {
                    //失去焦点
                    edtTwoPwd.setCompoundDrawables(drawable1, null, null, null);
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_get_verify_code, R.id.btn_register_comfirm, R.id.tv_phone_type})
    public void onViewClicked(View view) {
        // Clicks reach this switch through the debounced listeners set in
        // RegisterActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_get_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_register_comfirm:
                onRegisterSubmit();
                break;
        }
    }


    //注册
    private void onRegisterSubmit() {
        // Only the phone number and the code are checked here; the passwords are checked later, in
        // onSuccessCheckVerificationCodeData, after the code check succeeds.
        String phoneNum = edtPhoneNum.getText().toString().trim();
        if (StringUtils.isBlank(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            return;
        }
        String verificationCode = edtVerificationCode.getText().toString().trim();
        if (StringUtils.isBlank(verificationCode)) {
            ToastUtils.show(mContext, getString(R.string.edt_verification_code));
            return;
        }
        // The dialog opened here is closed by onError, by each early return in
        // onSuccessCheckVerificationCodeData, or by onSuccessRegisterSubmitData.
        LoadingUtils.showLoading(mContext);
        // mMsgid ties this check to the code sent by the latest getVerifyCode request.
        presenter.checkVerificationCode(phoneNum, verificationCode, mMsgid);
    }

    //获取验证码
    private void getVerifyCode() {
        String phoneNum = edtPhoneNum.getText().toString().trim();
        if (StringUtils.isBlank(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            return;
        }
        // The countdown starts as soon as the request is made, before any reply arrives.
        btnGetVerifyCode.startTimer();
        // "86" is passed as the country calling code of China, and 60 goes to the presenter as
        // given.
        presenter.getVerifyCode("86", phoneNum, 60);
    }

    @Override
    public void onError(String data) {
        // Serves every presenter request; the message text from the presenter is shown as it
        // comes.
        LoadingUtils.dismissLoading();
        ToastUtils.show(mContext, data);
    }


    @Override
    public void onSuccessVerificationCodeData(VerificationCodeBean verificationCodeBean) {
        // Kept for the later code check; each new code request overwrites it.
        mMsgid = verificationCodeBean.getMsgid();
    }

    @Override
    public void onSuccessCheckVerificationCodeData(VerificationCodeBean data) {
        // The fields are read again because the user can edit them while the check is in flight.
        // Each failed rule closes the dialog that onRegisterSubmit opened before it returns.
        String phoneNum = edtPhoneNum.getText().toString().trim();
        if (StringUtils.isBlank(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            LoadingUtils.dismissLoading();
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phoneNum)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            LoadingUtils.dismissLoading();
            return;
        }
        String edtVerificationCodeStr = edtVerificationCode.getText().toString().trim();
        if (StringUtils.isBlank(edtVerificationCodeStr)) {
            ToastUtils.show(mContext, getString(R.string.edt_verification_code));
            LoadingUtils.dismissLoading();
            return;
        }
        String pwd = edtPwd.getText().toString().trim();
        String twoPwd = edtTwoPwd.getText().toString().trim();
        if (StringUtils.isBlank(pwd)) {
            ToastUtils.show(mContext, getString(R.string.edt_pwd));
            LoadingUtils.dismissLoading();
            return;
        }
        if (StringUtils.isBlank(twoPwd)) {
            ToastUtils.show(mContext, getString(R.string.edt_two_pwd));
            LoadingUtils.dismissLoading();
            return;
        }
        // The comparison uses trimmed text, so passwords that differ only in outer spaces count as
        // equal, and the trimmed value is what gets encrypted.
        if (!pwd.equals(twoPwd)) {
            ToastUtils.show(mContext, getString(R.string.two_pwd_inconformity));
            LoadingUtils.dismissLoading();
            return;

        }
        // The plain password is not sent. It is encrypted with the public key returned by the code
        // check, and that key and the returned rcode are sent with it.
        String rsaCode = RASUtils.rsaEncode(data.getPukey(), pwd);
        presenter.registerSubmit(phoneNum, data.getRcode(), data.getPukey(), rsaCode);
    }

    @Override
    public void onSuccessRegisterSubmitData(RegisterSubmitBean registerSubmitBean) {
        LoadingUtils.dismissLoading();
        // A successful registration closes the dialog and opens the phone-code login screen.
        toActivity(mContext, PhoneCodeLoginActivity.class, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored message id when the screen is destroyed.
        mMsgid = "";
    }
}
