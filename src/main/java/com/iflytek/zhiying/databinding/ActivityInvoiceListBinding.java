/*
 * Binds the invoice-list layout: an included title bar, wrapped in its own LayoutTitleBinding,
 * plus an XTabLayout and a NoScrollViewPager. The inflate overloads delegate to bind, which
 * resolves the three ids in order and builds the instance only when all are present. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public final class ActivityInvoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final NoScrollViewPager nsvpLayout;

  @NonNull
  public final XTabLayout tbTitleBar;

  private ActivityInvoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull NoScrollViewPager nsvpLayout,
      @NonNull XTabLayout tbTitleBar) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.nsvpLayout = nsvpLayout;
    this.tbTitleBar = tbTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to the parent by hand if asked; attachToParent true with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_invoice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvoiceListBinding bind(@NonNull View rootView) {
    int id;
    // layout_title is checked first, so when several views are absent the title is the one named
    // in the exception.
    missingId: {
      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.nsvp_layout;
      NoScrollViewPager nsvpLayout = (NoScrollViewPager) rootView.findViewById(id);
      if (nsvpLayout == null) {
        break missingId;
      }

      id = R.id.tb_title_bar;
      XTabLayout tbTitleBar = (XTabLayout) rootView.findViewById(id);
      if (tbTitleBar == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException even
      // though all three lookups succeeded.
      return new ActivityInvoiceListBinding((LinearLayout) rootView, binding_layoutTitle,
          nsvpLayout, tbTitleBar);
    }
    // Only reached by a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
