/*
 * Holds typed references to a LinearLayout-rooted dialog layout's two Buttons and one EditText.
 * Inflating through either overload funnels into bind. bind looks up btn_cancel, btn_send and
 * et_dialog_new_email in that order and throws NullPointerException naming the first one that is
 * absent.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class DialogUpdateEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etDialogNewEmail;

  private DialogUpdateEmailBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSend, @NonNull EditText etDialogNewEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etDialogNewEmail = etDialogNewEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to inflate. The view is added manually only when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // If btn_send were absent, id would still hold R.id.btn_send when the block is left, so the
      // exception message would name that resource.
      id = R.id.btn_cancel;
      Button btnCancel = (Button) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = (Button) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_dialog_new_email;
      EditText etDialogNewEmail = (EditText) rootView.findViewById(id);
      if (etDialogNewEmail == null) {
        break missingId;
      }

      // The unchecked cast of the root throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new DialogUpdateEmailBinding((LinearLayout) rootView, btnCancel, btnSend,
          etDialogNewEmail);
    }
    // Only reached after a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
