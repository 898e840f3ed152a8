/*
 * Gives typed access to the views of the activity_open_invoice_step_two layout: a commit button,
 * several text inputs, a radio group with two radio buttons, a check box, and an included title
 * sub-layout. Either inflate overload creates the layout and passes it to bind. bind checks all
 * fifteen required children in declaration order, stops at the first one that is missing, and
 * reports its resource name in a NullPointerException. Only a complete lookup reaches the private
 * constructor, which stores every reference once in a final field.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CustomEditText;

public final class ActivityOpenInvoiceStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etBank;

  @NonNull
  public final EditText etBankNum;

  /**
   * Typed as the app's CustomEditText rather than a plain EditText. If the view with this id is of
   * another class, the typed lookup in bind throws a ClassCastException instead of yielding null.
   */
  @NonNull
  public final CustomEditText etCompanyTaxNumber;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etInvoiceHeader;

  @NonNull
  public final EditText etPhone;

  /**
   * A nested binding for the included title layout, created by passing the view with id
   * layout_title to LayoutTitleBinding.bind.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout llCompanyNum;

  @NonNull
  public final RadioButton rbHeaderTypeCompany;

  @NonNull
  public final RadioButton rbHeaderTypePersonal;

  /**
   * Declared as a CheckBox despite its rb prefix. The layout must contain a CheckBox, or a
   * subclass of one, under rb_invoice_content.
   */
  @NonNull
  public final CheckBox rbInvoiceContent;

  /**
   * The container view for the two RadioButton fields above. Each of the three is bound separately
   * by id, so the RadioGroup is not needed to reach the buttons.
   */
  @NonNull
  public final RadioGroup rgTitleType;

  @NonNull
  public final TextView tvOrderNumPriceShow;

  private ActivityOpenInvoiceStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCommit, @NonNull EditText etAddress, @NonNull EditText etBank,
      @NonNull EditText etBankNum, @NonNull CustomEditText etCompanyTaxNumber,
      @NonNull EditText etEmail, @NonNull EditText etInvoiceHeader, @NonNull EditText etPhone,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull LinearLayout llCompanyNum,
      @NonNull RadioButton rbHeaderTypeCompany, @NonNull RadioButton rbHeaderTypePersonal,
      @NonNull CheckBox rbInvoiceContent, @NonNull RadioGroup rgTitleType,
      @NonNull TextView tvOrderNumPriceShow) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etAddress = etAddress;
    this.etBank = etBank;
    this.etBankNum = etBankNum;
    this.etCompanyTaxNumber = etCompanyTaxNumber;
    this.etEmail = etEmail;
    this.etInvoiceHeader = etInvoiceHeader;
    this.etPhone = etPhone;
    this.layoutTitle = layoutTitle;
    this.llCompanyNum = llCompanyNum;
    this.rbHeaderTypeCompany = rbHeaderTypeCompany;
    this.rbHeaderTypePersonal = rbHeaderTypePersonal;
    this.rbInvoiceContent = rbInvoiceContent;
    this.rgTitleType = rgTitleType;
    this.tvOrderNumPriceShow = tvOrderNumPriceShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenInvoiceStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent, so the root stays detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenInvoiceStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. The attach flag here
    // stays false because attaching is handled explicitly below.
    View root = inflater.inflate(R.layout.activity_open_invoice_step_two, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws at this point, before bind ever
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenInvoiceStepTwoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_bank;
      EditText etBank = rootView.findViewById(id);
      if (etBank == null) {
        break missingId;
      }

      id = R.id.et_bank_num;
      EditText etBankNum = rootView.findViewById(id);
      if (etBankNum == null) {
        break missingId;
      }

      id = R.id.et_company_tax_number;
      CustomEditText etCompanyTaxNumber = rootView.findViewById(id);
      if (etCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_invoice_header;
      EditText etInvoiceHeader = rootView.findViewById(id);
      if (etInvoiceHeader == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // Built right after the null check so the nested binding is never created from a missing
      // view. Its own children are searched only inside the included view.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.ll_company_num;
      LinearLayout llCompanyNum = rootView.findViewById(id);
      if (llCompanyNum == null) {
        break missingId;
      }

      id = R.id.rb_header_type_company;
      RadioButton rbHeaderTypeCompany = rootView.findViewById(id);
      if (rbHeaderTypeCompany == null) {
        break missingId;
      }

      id = R.id.rb_header_type_personal;
      RadioButton rbHeaderTypePersonal = rootView.findViewById(id);
      if (rbHeaderTypePersonal == null) {
        break missingId;
      }

      id = R.id.rb_invoice_content;
      CheckBox rbInvoiceContent = rootView.findViewById(id);
      if (rbInvoiceContent == null) {
        break missingId;
      }

      id = R.id.rg_title_type;
      RadioGroup rgTitleType = rootView.findViewById(id);
      if (rgTitleType == null) {
        break missingId;
      }

      id = R.id.tv_order_num_price_show;
      TextView tvOrderNumPriceShow = rootView.findViewById(id);
      if (tvOrderNumPriceShow == null) {
        break missingId;
      }

      // Reached only when none of the fifteen lookups returned null. The argument order must match
      // the constructor's parameter order.
      return new ActivityOpenInvoiceStepTwoBinding((LinearLayout) rootView, btnCommit, etAddress,
          etBank, etBankNum, etCompanyTaxNumber, etEmail, etInvoiceHeader, etPhone,
          binding_layoutTitle, llCompanyNum, rbHeaderTypeCompany, rbHeaderTypePersonal,
          rbInvoiceContent, rgTitleType, tvOrderNumPriceShow);
    }
    // Resolves the failing id, for example R.id.et_phone if that lookup came back null, into its
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
