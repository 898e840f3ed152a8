/*
 * Binds the invoicing confirmation dialog: a confirm button, a RelativeLayout row and a text view
 * for the company tax number, an email text and a title text, all under a LinearLayout root.
 * inflate passes the tree to bind, which checks all five ids in order and then builds the binding,
 * or throws naming the first missing one.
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

public final class DialogInvoicingInfoConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RelativeLayout rlCompanyTaxNumber;

  @NonNull
  public final TextView tvCompanyTaxNumber;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private so only bind, after its null checks, can create an instance; argument order must match
   * that call.
   */
  private DialogInvoicingInfoConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull RelativeLayout rlCompanyTaxNumber,
      @NonNull TextView tvCompanyTaxNumber, @NonNull TextView tvEmail,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rlCompanyTaxNumber = rlCompanyTaxNumber;
    this.tvCompanyTaxNumber = tvCompanyTaxNumber;
    this.tvEmail = tvEmail;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvoicingInfoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout_ attributes unapplied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvoicingInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does, only when asked, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_invoicing_info_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvoicingInfoConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id is updated before each lookup, so breaking out carries the missing view's id.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rl_company_tax_number;
      // The row and the tax number text are looked up separately, and bind does not check that one
      // contains the other.
      RelativeLayout rlCompanyTaxNumber = (RelativeLayout) rootView.findViewById(id);
      if (rlCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.tv_company_tax_number;
      TextView tvCompanyTaxNumber = (TextView) rootView.findViewById(id);
      if (tvCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = (TextView) rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = (TextView) rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      // ClassCastException here means the root is not a LinearLayout.
      return new DialogInvoicingInfoConfirmBinding((LinearLayout) rootView, btnConfirm,
          rlCompanyTaxNumber, tvCompanyTaxNumber, tvEmail, tvTitleName);
    }
    // Gives a name such as package:id/tv_email, so the exception shows which XML id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
