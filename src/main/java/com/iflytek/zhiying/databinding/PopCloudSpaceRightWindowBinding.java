package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * A view Binding object can inflate an XML layout.
 *
 * <p>Instances of a view Binding class contain a direct reference
 * to all child {@link android.view.View}s with an ID in the corresponding layout.
 *
 * <p>To create an instance of a Binding class for an XML layout use the static {@code inflate}
 * method contained in the Binding class.
 */
public final class PopCloudSpaceRightWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOpenInvoice;

  @NonNull
  public final TextView tvOpenInvoiceList;

  private PopCloudSpaceRightWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOpenInvoice, @NonNull TextView tvOpenInvoiceList) {
    this.rootView = rootView;
    this.tvOpenInvoice = tvOpenInvoice;
    this.tvOpenInvoiceList = tvOpenInvoiceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCloudSpaceRightWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCloudSpaceRightWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false makes the inflater return the new root instead of the parent, while parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.pop_cloud_space_right_window, parent, false);
    // parent must be non-null when attachToRoot is true.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCloudSpaceRightWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. id then names that view in the
    // exception, so when both are absent only tv_open_invoice is reported.
    missingId: {
      id = R.id.tv_open_invoice;
      TextView tvOpenInvoice = rootView.findViewById(id);
      if (tvOpenInvoice == null) {
        break missingId;
      }

      id = R.id.tv_open_invoice_list;
      TextView tvOpenInvoiceList = rootView.findViewById(id);
      if (tvOpenInvoiceList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PopCloudSpaceRightWindowBinding((LinearLayout) rootView, tvOpenInvoice,
          tvOpenInvoiceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
