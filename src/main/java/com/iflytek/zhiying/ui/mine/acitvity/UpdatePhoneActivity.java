/*
 * Runs a two-stage phone number change: with the "type" extra absent or not 1 it verifies the
 * stored number by SMS code, and with type 1 it takes, verifies and saves a new number. Stage 0
 * sends a login code, checks it to obtain a session, and then businessLogin saves the login info
 * and relaunches this activity as type 1 with that session and user id. Stage 1 sends an update
 * code tied to the session and checks it, then businessLogin and phoneSync store the number and
 * push it to the server before finishing. getVerifyCode and onNext choose their branch from
 * whether the phone field is enabled, which initOnCreate sets from the type. A code must be
 * requested before onNext, because the sending call fills mMsgId and the checking call reads it.
 */
package com.iflytek.zhiying.ui.mine.acitvity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.iflytek.account.AccountAPI;
import com.iflytek.account.entity.Response;
import com.iflytek.account.util.SimpleRequestCallback;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseActivity;
import com.iflytek.zhiying.bean.request.BusinessLoginBodyBean;
import com.iflytek.zhiying.bean.request.PhoneSyncBodyBean;
import com.iflytek.zhiying.bean.response.BaseBusinessBean;
import com.iflytek.zhiying.config.ApiService;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityUpdatePhoneBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.http.RetrofitServiceManager;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.service.CheckSessionService;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.login.bean.LoginBean;
import com.iflytek.zhiying.utils.BusinessRequestUtils;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.InputCheckUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.SignUtils;
import com.iflytek.zhiying.utils.StatusCodeUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.widget.VerifyCodeButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * @Describe 更新手机号界面
 */
public class UpdatePhoneActivity extends BaseActivity {

    private static final String TAG = UpdatePhoneActivity.class.getSimpleName();
    /**
     * Passed to businessLogin to pick the branch that saves login info and reopens this screen in
     * the new-number stage.
     */
    private static final int INTENT_TO_UPDATEPHONE = 1;
    /**
     * Passed to businessLogin to pick the branch that saves the number and then calls phoneSync.
     */
    private static final int PHONE_SYNCHROIZATION = 2;
    /**
     * Filled from the "msgid" field of a successful code-sending response and passed to the
     * matching check call; in the new-number stage onNext refuses to proceed while it is empty.
     */
    private  String mMsgId = "";//信息ID

    /**
     * Written by both text watchers and kept in step with the enabled state of btnNext.
     */
    private boolean isEditVerificationCode = false;
    /**
     * Country code sent with both kinds of code request; the screen offers no way to change it.
     */
    String countryCode="86";
    /**
     * Passed as the expiry argument to both code-sending calls.
     */
    private  int expire_s =600;

    /**
     * Inflated in initOnCreate; every view access in this class goes through it, so nothing may
     * touch it earlier.
     */
    private ActivityUpdatePhoneBinding binding;

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    /**
     * Set only by the caller's intent; businessLogin puts the fresh session here when it
     * relaunches this screen as type 1. getStringExtra yields null when the extra is absent.
     */
    private String getSession() {
        return getIntent().getStringExtra("session");
    }

    private String getIntentUserId() {
        return getIntent().getStringExtra("userId");
    }

    /**
     * Defaults to 0 when the extra is missing, so any value other than 1 gives the
     * verify-current-number stage.
     */
    private int getType() {
        return getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // The binding's root becomes the content view, so the listeners below attach to these
        // views.
        binding = ActivityUpdatePhoneBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // New-number stage: the field is editable and the code button stays off until the phone
        // watcher sees at least 11 characters.
        if (getType()==1){
            binding.btnGetVerifyCode.setVerificationCodeEnabled(false);
            binding.btnNext.setText(getString(R.string.updata_phone_accomplish));
            binding.layoutTitle.tvTitleName.setText(getString(R.string.edt_phone));
            binding.edtPhoneNum.setEnabled(true);
        }else {
            // Verify stage: the stored full number, with spaces removed, is shown in a locked
            // field; the locked field is what routes getVerifyCode and onNext to their login-code
            // branches.
            String phone = MyApplication.mPreferenceProvider.getPhoneAll().replace(" ", "");
            binding.edtPhoneNum.setText(phone);
            binding.layoutTitle.tvTitleName.setText(getString(R.string.update_phone));
            binding.btnNext.setText(getString(R.string.next));
            binding.edtPhoneNum.setEnabled(false);
            // This static flag stays true across the relaunch into type 1 and is cleared on back
            // navigation or when a type 1 screen is destroyed.
            CheckSessionService.isCheckSession = true;
            binding.btnGetVerifyCode.setVerificationCodeEnabled(true);
        }

        initEditView();
        initListener();
    }

    private void initListener(){
        // All four buttons share onClick, which dispatches on the view id.
        binding.layoutTitle.ivBack.setOnClickListener(this::onClick);
        binding.btnExit.setOnClickListener(this::onClick);
        binding.btnNext.setOnClickListener(this::onClick);
        binding.btnGetVerifyCode.setOnClickListener(this::onClick);
    }

    private void initEditView() {
        binding.edtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after removing spaces, e.g. "123 4567 8901" gives 11 and
                // counts as a phone number. This watcher accepts 11 or more, while the code
                // watcher requires exactly 11.
                boolean isPhoneNum = s.toString().replace(" ", "").length() >= 11;
                // Next is enabled only when the code field holds exactly 6 characters ignoring
                // spaces and the phone is long enough.
                if (!StringUtils.isEmpty(binding.edtVerificationCode.getText())
                        && binding.edtVerificationCode.getText().toString().trim()
                        .replace(" ", "").length() == 6) {
                    if (isPhoneNum) {
                        isEditVerificationCode = true;
                        binding.btnNext.setEnabled(true);
                        binding.btnNext.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click));
                        // The code button is switched back on only when its label shows the
                        // get-code or re-acquire text, so a running countdown is not interrupted
                        // by typing in the phone field.
                        String videoTitle = binding.btnGetVerifyCode.getText().toString().trim();
                        if (videoTitle.endsWith(getString(R.string.get_verification_code)) || videoTitle.equals(getString(R.string.reacquire))) {
                            binding.btnGetVerifyCode.setVerificationCodeEnabled(true);
                            binding.btnNext.setEnabled(true);
                            binding.btnNext.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click));
                        }
                    } else {
                        binding.btnGetVerifyCode.setVerificationCodeEnabled(false);
                        binding.btnNext.setEnabled(false);
                        binding.btnNext.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click_nomal));
                    }
                } else {
                    isEditVerificationCode = false;
                    binding.btnNext.setEnabled(false);
                    binding.btnNext.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click_nomal));
                    if (isPhoneNum) {
                        binding.btnGetVerifyCode.setVerificationCodeEnabled(true);
                    } else {
                        binding.btnGetVerifyCode.setVerificationCodeEnabled(false);
                    }
                }
            }
        });

        binding.edtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses onTextChanged and requires exactly 6 code characters and exactly 11 phone
                // characters; e.g. a 12-character phone keeps Next disabled even with a 6-digit
                // code. The null test comes first so the other checks never see null.
                if (s == null || s.toString().replace(" ", "").length() != 6 || !(binding.edtPhoneNum.getText().toString().trim().replace(" ", "").length() == 11)) {
                    isEditVerificationCode = false;
                    binding.btnNext.setEnabled(false);
                    binding.btnNext.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click_nomal));
                } else {
                    isEditVerificationCode = true;
                    binding.btnNext.setEnabled(true);
                    binding.btnNext.setBackground(mContext.getResources().getDrawable(R.drawable.btn_click));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Exit, get-code and next are each guarded by isFastDoubleClick, so repeated taps in a short
     * window start only one request.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                // Cleared after leaving so the session check stops once the user backs out of
                // either stage.
                CheckSessionService.isCheckSession = false;
                break;
            case R.id.btn_exit:
                if (!DeviceUtils.isFastDoubleClick())
                onExitLogin();
                break;
            case R.id.btn_get_verify_code:
                if (!DeviceUtils.isFastDoubleClick())
                getVerifyCode();
                break;
            case R.id.btn_next:
                if (!DeviceUtils.isFastDoubleClick())
                onNext();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled exactly like the back icon and is not passed to super; every
        // other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            CheckSessionService.isCheckSession = false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 执行下线
     */
    private void onExitLogin() {
        // Logs out with the session and user id from the intent; the result of isSuccess is
        // discarded and a failure is ignored.
        AccountAPI.getInstance().exitForLogout(getSession(),getIntentUserId(),new SimpleRequestCallback() {
            @Override
            public void onSuccess(Response msg) {
                isSuccess(msg);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg,Throwable error) {
                //账号登录-账号下线失败
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Trimmed and stripped of spaces, the same normalisation onNext uses, so both send and
        // check calls see identical numbers.
        String phone = binding.edtPhoneNum.getText().toString().trim().replace(" ", "");
        if (StringUtils.isBlank(phone)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            return;
        }

        // Checks run in order: blank number, bad format, then no network; the network case returns
        // without showing a toast here.
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            return;
        }

        if (!NetWorkUtils.checkNetWord(mContext)) {
            return;
        }

        // An enabled field means the new-number stage.
        if (binding.edtPhoneNum.isEnabled()) {
            //当前已绑定手机号，重新设置手机号
            String all_phone =  MyApplication.mPreferenceProvider.getPhoneAll().replace(" ", "");
            // Re-entering the number already stored sends no request; the dialog clears the field
            // when confirmed.
            if (phone.equals(all_phone)) {
                MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.currently_bound_cell_phone_number), "", mContext.getResources().getString(R.string.reenter_edt), 1, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        binding.edtPhoneNum.setText("");
                    }
                });
                return;
            }

            String session = getSession();
            // Sends the update code bound to the current session; here the countdown starts only
            // after a successful response.
            AccountAPI.getInstance().sendMsgCodeForUpdatePhone(countryCode,phone,expire_s,session,new SimpleRequestCallback() {
                @Override
                public void onSuccess(Response msg) {
                    // The result is posted to the UI thread before views and toasts are touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msg == null) {
                                ToastUtils.show(mContext, getString(R.string.captcha_failed_to_send));
                            } else {
                                if (isSuccess(msg)) {
                                    binding.btnGetVerifyCode.startTimer();
                                    JSONObject jsonObject = null;
                                    try {
                                        // optString returns "" when "msgid" is missing, which
                                        // makes onNext reject the check; a JSONException leaves
                                        // the previous mMsgId in place.
                                        jsonObject = new JSONObject(msg.getData());
                                        mMsgId = jsonObject.optString("msgid");
                                        LogUtils.d(TAG, "新手机号------getVerifyCode", "msgId = " + mMsgId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    ToastUtils.show(mContext,msg.getDesc());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg,Throwable error) {
                    LogUtils.d(TAG, "getVerifyCode", "msg = " + errorMsg);
                    // Any transport failure shows the generic send-failure text rather than
                    // errorMsg.
                    ToastUtils.show(mContext, getString(R.string.captcha_failed_to_send));
                }
            });
        } else {
            // In the verify branch the countdown starts before the request, so it runs even if
            // sending fails.
            binding.btnGetVerifyCode.startTimer();
            // Sends a login code to the stored number; no session is needed for this call.
            AccountAPI.getInstance().sendMsgCodeForLogin(countryCode,phone,expire_s,new SimpleRequestCallback() {
                        @Override
                        public void onSuccess(Response msg) {
                            LogUtils.d(TAG, "getVerifyCode", "验证手机号------onSuccess === msg = " + msg);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A null response shows the send-failure text; success
                                            // stores the msgid for onNext, and a rejected request
                                            // shows the server's description.
                                            if (msg == null) {
                                                ToastUtils.show(mContext, MyApplication.getInstance().getString(R.string.captcha_failed_to_send_1));
                                            } else {
                                                if (isSuccess(msg)) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject(msg.getData());
                                                        mMsgId = jsonObject.optString("msgid");
                                                        LogUtils.d(TAG, "验证手机号------getVerifyCode", "msgId = " + mMsgId);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }else {
                                                    ToastUtils.show(mContext,msg.getDesc());
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg,Throwable error) {
                            LogUtils.d(TAG, "getVerifyCode", "验证手机号------onFailure = msg = " + errorMsg);
                            // Shows the error text from the account library as is.
                            ToastUtils.show(mContext, errorMsg);
                        }
                   });
        }
    }

    /**
     * 下一步
     */
    private void onNext() {
        // Both inputs are normalised the same way before validation.
        String phone = binding.edtPhoneNum.getText().toString().trim().replace(" ", "");
        String verificationCode = binding.edtVerificationCode.getText().toString().trim().replace(" ", "");

        if (StringUtils.isBlank(phone)) {
            ToastUtils.show(mContext, getString(R.string.edt_phone_num));
            return;
        }

        if (!InputCheckUtil.checkPhoneNum(phone)) {
            ToastUtils.show(mContext, getString(R.string.edt_correct_phone_num));
            return;
        }

        // Only blankness is checked for the code here; its 6-character length is enforced by the
        // watcher that enables Next.
        if (StringUtils.isBlank(verificationCode)) {
            ToastUtils.show(mContext, getString(R.string.edt_verification_code));
            return;
        }

        // Without a network the method returns before any request, leaving mMsgId untouched.
        if (!NetWorkUtils.checkNetWord(mContext)) {
            return;
        }

        if (binding.edtPhoneNum.isEnabled()) {
            //验证码校验的正确性
            if (StringUtils.isEmpty(mMsgId)) {
                ToastUtils.show(mContext, getString(R.string.verification_fails));
                return;
            }

            // Checks the new number's code together with the session obtained in the verify stage.
            AccountAPI.getInstance().checkCodeForUpdatePhone(phone, verificationCode, mMsgId, getSession(), new SimpleRequestCallback() {
                @Override
                public void onSuccess(Response msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msg == null) {
                                ToastUtils.show(mContext, getString(R.string.update_phone_failed));
                            } else {
                                if (isSuccess(msg)) {
                                    // replace(3, 7, "****") masks characters 3 to 6, e.g.
                                    // "12345678901" becomes "123****8901"; the full and masked
                                    // forms are stored separately.
                                    String inputPhoneNum = binding.edtPhoneNum.getText().toString().trim().replace(" ", "");
                                    StringBuffer formatPhoneNum = new StringBuffer(inputPhoneNum).replace(3, 7, "****");
                                    MyApplication.mPreferenceProvider.setPhoneAll(inputPhoneNum);
                                    MyApplication.mPreferenceProvider.setPhone(formatPhoneNum.toString());
                                    // Only confirming the success dialog continues to
                                    // businessLogin, which stores the number again and triggers
                                    // phoneSync.
                                    MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.update_phone_success), "", mContext.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                                        @Override
                                        public void onMessageDialogClick() {
                                            businessLogin(PHONE_SYNCHROIZATION,getSession());
                                        }
                                    });
                                } else {
                                    // These three response codes get a local message chosen by the
                                    // static VerifyCodeButton.mTimerState: the expired-code text
                                    // when it is true, the verification-failed text otherwise; any
                                    // other code shows the server's description.
                                    if ("210201".equals(msg.getCode()) || "310201".equals(msg.getCode())  || "020002".equals(msg.getCode())) {
                                        if (VerifyCodeButton.mTimerState) {
                                            //验证码过期
                                            ToastUtils.show(mContext, getString(R.string.captcha_has_expired));
                                        } else {
                                            //验证失败
                                            ToastUtils.show(mContext, getString(R.string.verification_fails));
                                        }
                                    } else {
                                        ToastUtils.show(mContext, msg.getDesc());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg,Throwable error) {
                    LogUtils.d(TAG, "onNext", "msg = " + errorMsg);
                    ToastUtils.show(mContext, getString(R.string.update_phone_failed));
                }
            });
        } else {
            //验证原手机号
            AccountAPI.getInstance().checkCodeForLogin(phone,verificationCode,mMsgId,(15 * 24 * 60) * 60, new SimpleRequestCallback() {
                @Override
                public void onSuccess(Response msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The session from the parsed LoginBean is what carries into the
                            // new-number stage; a null bean ends the flow silently.
                            if (isSuccess(msg)) {
                                LoginBean loginBean = new Gson().fromJson(msg.getData(), LoginBean.class);
                                if (loginBean != null) {
                                    LogUtils.d(TAG, "验证原手机号--------onNext", "session received");
                                    // Converts the account session into a business login before
                                    // reopening this screen.
                                    businessLogin(INTENT_TO_UPDATEPHONE,loginBean.getSession());
                                }
                            } else {
                                // Same code-specific messages as in the new-number branch.
                                if ("210201".equals(msg.getCode()) || "310201".equals(msg.getCode())  || "020002".equals(msg.getCode())) {
                                    if (VerifyCodeButton.mTimerState) {
                                        //验证码过期
                                        ToastUtils.show(mContext, getString(R.string.captcha_has_expired));
                                    } else {
                                        //验证失败
                                        ToastUtils.show(mContext, getString(R.string.verification_fails));
                                    }
                                } else {
                                    ToastUtils.show(mContext, msg.getDesc());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode, String errorMsg,Throwable error) {
                    LogUtils.d(TAG, "验证原手机号--------onNext", "msg = " + errorMsg);
                    // A transport failure shows the generic verify-failed text.
                    ToastUtils.show(mContext, getString(R.string.verify_phone_failed));
                }
            });
        }
    }

    /**
     * 业务登录接口
     *
     * @param type    1 ：跳转新手机号输入界面  2：同步手机号
     * @param session
     */
    public void businessLogin(int type, String session) {
        // The loading indicator is dismissed on every path except the sync branch, which leaves it
        // to phoneSync's callbacks.
        LoadingUtils.showLoading(mContext);
        BusinessLoginBodyBean businessLoginBean = new BusinessLoginBodyBean();

        // The body is the shared base bean plus a param holding only the session, serialised once
        // with Gson.
        BusinessLoginBodyBean.ParamBean paramBean = new BusinessLoginBodyBean.ParamBean();
        paramBean.setSession(session);

        businessLoginBean.setBase(BusinessRequestUtils.getBaseBean());
        businessLoginBean.setParam(paramBean);

        Gson mGson = new Gson();
        String content = mGson.toJson(businessLoginBean);

        // The signature covers the MD5 of this exact JSON string, a random nonce, the GMT date and
        // the request path; the same values go to RetrofitServiceManager, so the body must not
        // change after this point.
        String contentMd5 = BusinessRequestUtils.getContentMD5(content);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String mAccount = BusinessRequestUtils.getAuthorization("/v1/user/session/login", contentMd5, "application/json", date, nonce);
        // The parsed media type string is passed exactly as written.
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), content);
        ApiService userInfoService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMd5, date, nonce, mAccount).creat(ApiService.class);
        LogUtils.d(TAG, "businessLogin", "\ncontentMD5 = " +
                contentMd5 + "\nnonce = " + nonce + "\ndate = " +
                date + "\ncontent_Type = application/json");
        userInfoService.businessLogin(body).enqueue(new Callback<BaseBusinessBean<BusinessLoginBean>>() {
            @Override
            public void onResponse(Call<BaseBusinessBean<BusinessLoginBean>> call, retrofit2.Response<BaseBusinessBean<BusinessLoginBean>> response) {
                LogUtils.d(TAG, "businessLogin", "onResponse -------- msg = " + String.valueOf(response.body()));
                // Only a body code of 2000 counts as success; otherwise the toast text comes from
                // the body code, or from the HTTP status when there is no body, and the stored
                // user info is cleared.
                if (null == response || response.body() == null || response.body().getCode() != 2000) {
                    LoadingUtils.dismissLoading();
                    String msg = StatusCodeUtils.getStatusCodeMsg(response.body() == null ? response.code() : response.body().getCode());

                    ToastUtils.show(mContext, msg);
                    LoginCheckUtils.clearUserInfo();
                    return;
                }

                BusinessLoginBean userBean = response.body().getData();
                // Saves the login info and reopens this activity as type 1 with the response's
                // session and user id; finish() removes the verify stage so back does not return
                // to it.
                if (type == INTENT_TO_UPDATEPHONE) {
                   LoadingUtils.dismissLoading();
                    /**
                     * 保存登录信息
                     */
                   LoginCheckUtils.saveLoginInfo(userBean);

                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);//1 ：跳转输入新手机号码界面
                    bundle.putString("session",userBean.getSession());
                    bundle.putString("userId",userBean.getUserInfo().getUserid());
                    toActivity(mContext, UpdatePhoneActivity.class,bundle);
                    finish();
                } else {
                    //拉取手机同步接口
                    //保存敏感信息到本地
                    LoginCheckUtils.saveLoginInfo(userBean);

                    String inputPhoneNum = binding.edtPhoneNum.getText().toString().trim();
                    String phone = inputPhoneNum.replace(" ", "");
                    StringBuffer formatPhoneNum = new StringBuffer(phone).replace(3, 7, "****");
                    MyApplication.mPreferenceProvider.setPhoneAll(phone);
                    MyApplication.mPreferenceProvider.setPhone(formatPhoneNum.toString());
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 55);
                    // Passes the trimmed input, which can still contain inner spaces, and the
                    // session given to businessLogin rather than the one in the response.
                    phoneSync(inputPhoneNum,session);
                }
            }

            @Override
            public void onFailure(Call<BaseBusinessBean<BusinessLoginBean>> call, Throwable t) {
                // A failed call only logs and hides the loading indicator; the screen stays open.
                LogUtils.d(TAG, "businessLogin", "onFailure -------- msg = " + t.getLocalizedMessage());
                LoadingUtils.dismissLoading();
            }
        });
    }

    /**
     * Reports the new number to the server; it is reached only from businessLogin's sync branch,
     * which leaves the loading indicator showing.
     */
    private  void phoneSync(String phone,String session){
        PhoneSyncBodyBean phoneSyncBean = new PhoneSyncBodyBean();

        PhoneSyncBodyBean.ParamBean phoneSyncParambean = new PhoneSyncBodyBean.ParamBean();
        phoneSyncParambean.setSession(MyApplication.mPreferenceProvider.getSession());
        phoneSyncParambean.setPhone(phone);
        // This second setSession replaces the stored session set just above, so the argument is
        // what is sent.
        phoneSyncParambean.setSession(session);
        phoneSyncBean.setBase(BusinessRequestUtils.getBaseBean());
        phoneSyncBean.setParam(phoneSyncParambean);

        Gson mGson = new Gson();
        String content = mGson.toJson(phoneSyncBean);

        // Signed the same way as businessLogin, but with the sync path.
        String contentMd5 = BusinessRequestUtils.getContentMD5(content);
        String nonce = SignUtils.getRandom();
        String date = SignUtils.getGMTTime();
        String mAccount = BusinessRequestUtils.getAuthorization("/v1/user/phone/sync", contentMd5, "application/json", date, nonce);
        RequestBody body = RequestBody.create(MediaType.parse("Content-Type:application/json"), content);
        ApiService userInfoService = RetrofitServiceManager.getInstance("https://api.docs-service.example", contentMd5, date, nonce, mAccount).creat(ApiService.class);
        LogUtils.d(TAG, "phoneSync", "\ncontentMD5 = " +
                contentMd5 + "\nnonce = " + nonce + "\ndate = " +
                date + "\ncontent_Type = application/json");
        LogUtils.d(TAG, "phoneSync", "url = https://api.docs-service.example/v1/user/phone/sync");
        // On success the loading indicator is hidden and the screen closes; on failure it only
        // logs the status text and stays open.
        userInfoService.phoneSync(body).enqueue(new RequestCallback(mContext,1) {

            @Override
            public void onSuccess(String respones) {
                LogUtils.d(TAG, "phoneSync", "--成功----" +respones);
                LoadingUtils.dismissLoading();
                finish();
            }

            @Override
            public void onFailure(int error) {
                LogUtils.d(TAG, "phoneSync", "--失败----" +StatusCodeUtils.getStatusCodeMsg(error));
                LoadingUtils.dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the new-number stage clears the flag, so it stays set while the verify stage hands
        // over to the type 1 screen.
        super.onDestroy();
        if (getType() == 1){
            CheckSessionService.isCheckSession = false;//停止调用 CheckSessionService
        }
    }

}
