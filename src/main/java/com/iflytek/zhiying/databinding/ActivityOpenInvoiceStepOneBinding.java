/*
 * Gives typed access to the views of the activity_open_invoice_step_one layout. Both inflate
 * overloads create that layout and hand its root to bind. bind looks up each required child by id
 * in a fixed order and wraps the two included sub-layouts in their own binding objects. It then
 * builds the instance through the private constructor. If a required id is absent, bind throws a
 * NullPointerException naming that id, so callers never receive a partly filled object.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityOpenInvoiceStepOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * Not a raw view: this is a nested binding built from the view with id layout_recycler, and it
   * exposes that sub-layout's own children.
   */
  @NonNull
  public final RecyclerLayoutBinding layoutRecycler;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvNextStep;

  @NonNull
  public final TextView tvOrderSelectNum;

  @NonNull
  public final TextView tvOrderTotalPrice;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityOpenInvoiceStepOneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelectAll, @NonNull RecyclerLayoutBinding layoutRecycler,
      @NonNull LayoutTitleBinding layoutTitle, @NonNull LinearLayout llBottom,
      @NonNull TextView tvNextStep, @NonNull TextView tvOrderSelectNum,
      @NonNull TextView tvOrderTotalPrice, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.layoutRecycler = layoutRecycler;
    this.layoutTitle = layoutTitle;
    this.llBottom = llBottom;
    this.tvNextStep = tvNextStep;
    this.tvOrderSelectNum = tvOrderSelectNum;
    this.tvOrderTotalPrice = tvOrderTotalPrice;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenInvoiceStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenInvoiceStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A non-null parent only supplies layout params for
    // the root, and any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_open_invoice_step_one, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenInvoiceStepOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.iv_select_all;
      ImageView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_recycler;
      View layoutRecycler = rootView.findViewById(id);
      if (layoutRecycler == null) {
        break missingId;
      }
      // The sub-binding searches only inside the included view, so its ids need to be unique only
      // within that subtree.
      RecyclerLayoutBinding binding_layoutRecycler = RecyclerLayoutBinding.bind(layoutRecycler);

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_next_step;
      TextView tvNextStep = rootView.findViewById(id);
      if (tvNextStep == null) {
        break missingId;
      }

      id = R.id.tv_order_select_num;
      TextView tvOrderSelectNum = rootView.findViewById(id);
      if (tvOrderSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_order_total_price;
      TextView tvOrderTotalPrice = rootView.findViewById(id);
      if (tvOrderTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new ActivityOpenInvoiceStepOneBinding((LinearLayout) rootView, ivSelectAll,
          binding_layoutRecycler, binding_layoutTitle, llBottom, tvNextStep, tvOrderSelectNum,
          tvOrderTotalPrice, tvSelectAll);
    }
    // id still holds the last id assigned before the break. For example, if the ll_bottom lookup
    // returned null, id equals R.id.ll_bottom, and getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
