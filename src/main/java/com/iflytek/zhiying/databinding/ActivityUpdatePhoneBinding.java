/*
 * Gives typed access to the views of the activity_update_phone layout, so callers do not repeat id
 * lookups. Both inflate methods build the view tree and pass its root to bind. bind finds nine
 * views by id in a fixed order, wraps the included title view in a LayoutTitleBinding, and only
 * then calls the private constructor. The fields keep those same references and are never looked
 * up again.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.InputEditText;
import com.iflytek.zhiying.widget.VerifyCodeButton;

public final class ActivityUpdatePhoneBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout, and it is what getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final VerifyCodeButton btnGetVerifyCode;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final InputEditText edtPhoneNum;

  @NonNull
  public final InputEditText edtVerificationCode;

  /**
   * Holds the binding for the included title layout rather than a raw view, so the title's
   * children are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout lltPhone;

  @NonNull
  public final RelativeLayout rltCode;

  @NonNull
  public final TextView tvPhoneType;

  private ActivityUpdatePhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull VerifyCodeButton btnGetVerifyCode, @NonNull Button btnNext,
      @NonNull InputEditText edtPhoneNum, @NonNull InputEditText edtVerificationCode,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull LinearLayout lltPhone,
      @NonNull RelativeLayout rltCode, @NonNull TextView tvPhoneType) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.btnNext = btnNext;
    this.edtPhoneNum = edtPhoneNum;
    this.edtVerificationCode = edtVerificationCode;
    this.layoutTitle = layoutTitle;
    this.lltPhone = lltPhone;
    this.rltCode = rltCode;
    this.tvPhoneType = tvPhoneType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets LayoutInflater build layout params from the root's
    // layout attributes, while the attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its search, so a break leaves id naming the view that failed; with
    // btn_exit and btn_get_verify_code present but btn_next absent, id still holds R.id.btn_next.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_get_verify_code;
      VerifyCodeButton btnGetVerifyCode = rootView.findViewById(id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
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

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining ids are
      // checked.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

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

      id = R.id.tv_phone_type;
      TextView tvPhoneType = rootView.findViewById(id);
      if (tvPhoneType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all nine
      // lookups succeed.
      return new ActivityUpdatePhoneBinding((LinearLayout) rootView, btnExit, btnGetVerifyCode,
          btnNext, edtPhoneNum, edtVerificationCode, binding_layoutTitle, lltPhone, rltCode,
          tvPhoneType);
    }
    // getResourceName gives a string of the form package:id/entry, so a missing btn_next produces
    // a message ending in id/btn_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
