/*
 * Wraps the views of the activity_phone_code_login layout in a typed holder, so callers reach its
 * ten child views through fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind can also be called directly on a tree that is already
 * inflated. It finds each view by id in a fixed order and passes them all to the private
 * constructor. If any id is absent, binding stops with an exception, so a returned instance always
 * has every field set.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.InputEditText;
import com.iflytek.zhiying.widget.VerifyCodeButton;

public final class ActivityPhoneCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeButton btnGetVerifyCode;

  @NonNull
  public final InputEditText edtPhoneNum;

  @NonNull
  public final InputEditText edtVerificationCode;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout lltPhone;

  @NonNull
  public final RelativeLayout rltCode;

  @NonNull
  public final TextView tvCaptchaHasExpired;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginAgreement;

  @NonNull
  public final TextView tvPhoneType;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityPhoneCodeLoginBinding(@NonNull LinearLayout rootView,
      @NonNull VerifyCodeButton btnGetVerifyCode, @NonNull InputEditText edtPhoneNum,
      @NonNull InputEditText edtVerificationCode, @NonNull ImageView ivSelect,
      @NonNull LinearLayout lltPhone, @NonNull RelativeLayout rltCode,
      @NonNull TextView tvCaptchaHasExpired, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginAgreement, @NonNull TextView tvPhoneType) {
    this.rootView = rootView;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.edtPhoneNum = edtPhoneNum;
    this.edtVerificationCode = edtVerificationCode;
    this.ivSelect = ivSelect;
    this.lltPhone = lltPhone;
    this.rltCode = rltCode;
    this.tvCaptchaHasExpired = tvCaptchaHasExpired;
    this.tvLogin = tvLogin;
    this.tvLoginAgreement = tvLoginAgreement;
    this.tvPhoneType = tvPhoneType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view; adding happens below, and only when asked.
    View root = inflater.inflate(R.layout.activity_phone_code_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one shared failure path: each null result breaks out to the code
    // after the block, and the only normal exit is the return at its end.
    missingId: {
      // id is reassigned before every lookup, so after a break it still names the view that was
      // not found.
      id = R.id.btn_get_verify_code;
      VerifyCodeButton btnGetVerifyCode = rootView.findViewById(id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.edt_phone_num;
      InputEditText edtPhoneNum = rootView.findViewById(id);
      if (edtPhoneNum == null) {
        break missingId;
      }

      id = R.id.edt_verification_code;
      InputEditText edtVerificationCode = rootView.findViewById(id);
      if (edtVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llt_phone;
      LinearLayout lltPhone = rootView.findViewById(id);
      if (lltPhone == null) {
        break missingId;
      }

      id = R.id.rlt_code;
      RelativeLayout rltCode = rootView.findViewById(id);
      if (rltCode == null) {
        break missingId;
      }

      id = R.id.tv_captcha_has_expired;
      TextView tvCaptchaHasExpired = rootView.findViewById(id);
      if (tvCaptchaHasExpired == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_agreement;
      TextView tvLoginAgreement = rootView.findViewById(id);
      if (tvLoginAgreement == null) {
        break missingId;
      }

      id = R.id.tv_phone_type;
      TextView tvPhoneType = rootView.findViewById(id);
      if (tvPhoneType == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view error.
      return new ActivityPhoneCodeLoginBinding((LinearLayout) rootView, btnGetVerifyCode,
          edtPhoneNum, edtVerificationCode, ivSelect, lltPhone, rltCode, tvCaptchaHasExpired,
          tvLogin, tvLoginAgreement, tvPhoneType);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // edt_phone_num is absent, the message ends with id/edt_phone_num and the lookups after it are
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
