/*
 * Binds the frag_invoice_record_company layout, whose only required child is an included layout
 * handled by its own RecyclerLayoutBinding. bind finds that child by ID and delegates to
 * RecyclerLayoutBinding.bind, nesting the result in the layoutRecycler field.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragInvoiceRecordCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerLayoutBinding layoutRecycler;

  private FragInvoiceRecordCompanyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerLayoutBinding layoutRecycler) {
    this.rootView = rootView;
    this.layoutRecycler = layoutRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragInvoiceRecordCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragInvoiceRecordCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_invoice_record_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragInvoiceRecordCompanyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_recycler;
      // Looked up as a plain View, because its own binding, not this class, resolves the views
      // inside it.
      View layoutRecycler = rootView.findViewById(id);
      if (layoutRecycler == null) {
        break missingId;
      }
      // Runs only after the null check. Any exception that RecyclerLayoutBinding.bind throws
      // propagates out of this bind unchanged.
      RecyclerLayoutBinding binding_layoutRecycler = RecyclerLayoutBinding.bind(layoutRecycler);

      return new FragInvoiceRecordCompanyBinding((RelativeLayout) rootView, binding_layoutRecycler);
    }
    // Reached only when layout_recycler is absent, since that is the sole lookup. Its name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
