/*
 * Connects RegisterActivity to its layout for ButterKnife. The constructor looks up each required
 * view and stores it in the activity's fields, and it routes clicks on four views to onViewClicked
 * through debounced listeners. The clickable views are also kept here so that unbind can detach
 * their listeners and clear every field, after which the binding cannot be used again.
 */
package com.iflytek.zhiying.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.VerifyCodeButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f090253;

  private View view7f090068;

  private View view7f0900ea;

  private View view7f090070;

  /**
   * Binds against the activity's decor view, so the content view must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has the wrong class, quoting
    // the given text in the message, so a layout mismatch fails at bind time rather than later.
    target.tvLoginMsg = Utils.findRequiredViewAsType(source, R.id.tv_login_msg, "field 'tvLoginMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_type, "field 'tvPhoneType' and method 'onViewClicked'");
    target.tvPhoneType = Utils.castView(view, R.id.tv_phone_type, "field 'tvPhoneType'", TextView.class);
    // Kept only so that unbind can remove its listener.
    view7f090253 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edtPhoneNum'", EditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", VerifyCodeButton.class);
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtTwoPwd = Utils.findRequiredViewAsType(source, R.id.edt_two_pwd, "field 'edtTwoPwd'", EditText.class);
    // iv_back and btn_register_comfirm have no field in the activity, so only the view is kept
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_comfirm, "method 'onViewClicked'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity.
    target.tvLoginMsg = null;
    target.tvPhoneType = null;
    target.edtPhoneNum = null;
    target.edtVerificationCode = null;
    target.btnGetVerifyCode = null;
    target.edtPwd = null;
    target.edtTwoPwd = null;

    view7f090253.setOnClickListener(null);
    view7f090253 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
  }
}
