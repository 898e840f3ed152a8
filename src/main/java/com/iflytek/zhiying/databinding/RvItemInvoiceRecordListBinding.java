/*
 * Binds rv_item_invoice_record_list, a LinearLayout root with eight required children: an email
 * Button, apply time, company tax number, order number, price, symbol and title TextViews, and a
 * divider. inflate builds the tree and passes it to bind. bind looks each child up in turn and
 * throws on the first absent one, naming it in the exception. This layout uses some of the same id
 * constants as the order list item, but each lookup searches only its own root, so the two layouts
 * do not interfere.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class RvItemInvoiceRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmailOperation;

  @NonNull
  public final TextView tvApplyTime;

  @NonNull
  public final TextView tvCompanyTaxNumber;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View viewDivider;

  private RvItemInvoiceRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEmailOperation, @NonNull TextView tvApplyTime,
      @NonNull TextView tvCompanyTaxNumber, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvPrice, @NonNull TextView tvSymbol, @NonNull TextView tvTitleName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnEmailOperation = btnEmailOperation;
    this.tvApplyTime = tvApplyTime;
    this.tvCompanyTaxNumber = tvCompanyTaxNumber;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPrice = tvPrice;
    this.tvSymbol = tvSymbol;
    this.tvTitleName = tvTitleName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemInvoiceRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemInvoiceRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_invoice_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemInvoiceRecordListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eight lookups run in field order. id always holds the view being sought, so a break
    // names the first missing view. For example, if tv_order_number and tv_title_name were both
    // absent, only tv_order_number is reported.
    missingId: {
      id = R.id.btn_email_operation;
      Button btnEmailOperation = rootView.findViewById(id);
      if (btnEmailOperation == null) {
        break missingId;
      }

      id = R.id.tv_apply_time;
      TextView tvApplyTime = rootView.findViewById(id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_company_tax_number;
      TextView tvCompanyTaxNumber = rootView.findViewById(id);
      if (tvCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = rootView.findViewById(id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      // view_divider is typed as a plain View, so any widget with that id satisfies this lookup.
      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is cast to LinearLayout, and
      // another root type throws ClassCastException.
      return new RvItemInvoiceRecordListBinding((LinearLayout) rootView, btnEmailOperation,
          tvApplyTime, tvCompanyTaxNumber, tvOrderNumber, tvPrice, tvSymbol, tvTitleName,
          viewDivider);
    }
    // getResourceName maps the failing id to its full resource name so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
