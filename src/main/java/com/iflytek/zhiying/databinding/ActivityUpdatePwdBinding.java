/*
 * Binds the activity_update_pwd layout in the same way: the inflate methods build the tree and
 * bind resolves seven required views in order. bind wraps the included title in a
 * LayoutTitleBinding and rejects the whole layout if any one id is absent. A successful bind
 * yields an object whose final fields all point into that single tree.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.VerifyCodeButton;

public final class ActivityUpdatePwdBinding implements ViewBinding {
  /**
   * Is the argument given to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeButton btnVerifyCode;

  @NonNull
  public final EditText edtAgainPwd;

  @NonNull
  public final EditText edtPwd;

  @NonNull
  public final EditText edtVerificationCode;

  /**
   * Is a child binding for the included title, not the title view itself.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout lltTop;

  @NonNull
  public final TextView tvAccountName;

  private ActivityUpdatePwdBinding(@NonNull LinearLayout rootView,
      @NonNull VerifyCodeButton btnVerifyCode, @NonNull EditText edtAgainPwd,
      @NonNull EditText edtPwd, @NonNull EditText edtVerificationCode,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull LinearLayout lltTop,
      @NonNull TextView tvAccountName) {
    this.rootView = rootView;
    this.btnVerifyCode = btnVerifyCode;
    this.edtAgainPwd = edtAgainPwd;
    this.edtPwd = edtPwd;
    this.edtVerificationCode = edtVerificationCode;
    this.layoutTitle = layoutTitle;
    this.lltTop = lltTop;
    this.tvAccountName = tvAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Is the same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in field order and stop at the first miss, so a layout lacking both edt_pwd
    // and tv_account_name reports only edt_pwd.
    missingId: {
      id = R.id.btn_verify_code;
      VerifyCodeButton btnVerifyCode = rootView.findViewById(id);
      if (btnVerifyCode == null) {
        break missingId;
      }

      id = R.id.edt_again_pwd;
      EditText edtAgainPwd = rootView.findViewById(id);
      if (edtAgainPwd == null) {
        break missingId;
      }

      id = R.id.edt_pwd;
      EditText edtPwd = rootView.findViewById(id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.edt_verification_code;
      EditText edtVerificationCode = rootView.findViewById(id);
      if (edtVerificationCode == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Binds the included title right after finding it, before lltTop and tvAccountName are
      // searched.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.llt_top;
      LinearLayout lltTop = rootView.findViewById(id);
      if (lltTop == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = rootView.findViewById(id);
      if (tvAccountName == null) {
        break missingId;
      }

      // Is reached only when all seven lookups found a view; the root cast still requires a
      // LinearLayout.
      return new ActivityUpdatePwdBinding((LinearLayout) rootView, btnVerifyCode, edtAgainPwd,
          edtPwd, edtVerificationCode, binding_layoutTitle, lltTop, tvAccountName);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
