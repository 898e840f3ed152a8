/*
 * Binds rv_item_cloud_order_list, a LinearLayout root with ten required children: a selection icon
 * and its container, a price container, name, order number, pay time, price, currency symbol and
 * validity text, and a divider. inflate creates the tree and calls bind. bind resolves the
 * children in a fixed order and throws on the first one missing. The public fields then give
 * direct access to each view without further lookups.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class RvItemCloudOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvValidityTime;

  /**
   * Declared as a plain View, so any widget type with the view_divider id passes the lookup
   * without a cast check.
   */
  @NonNull
  public final View viewDivider;

  private RvItemCloudOrderListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull RelativeLayout rlPrice, @NonNull RelativeLayout rlSelect, @NonNull TextView tvName,
      @NonNull TextView tvOrderNum, @NonNull TextView tvPayTime, @NonNull TextView tvPrice,
      @NonNull TextView tvSymbol, @NonNull TextView tvValidityTime, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.rlPrice = rlPrice;
    this.rlSelect = rlSelect;
    this.tvName = tvName;
    this.tvOrderNum = tvOrderNum;
    this.tvPayTime = tvPayTime;
    this.tvPrice = tvPrice;
    this.tvSymbol = tvSymbol;
    this.tvValidityTime = tvValidityTime;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCloudOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCloudOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching so it takes parent's layout params.
    // It is added below only when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_cloud_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCloudOrderListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The ten lookups run in the order of the fields. A failure at any step leaves id on that
    // view. For example, if tv_price and tv_symbol were both missing, the message names tv_price,
    // since tv_symbol is never reached.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.rl_price;
      RelativeLayout rlPrice = rootView.findViewById(id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.rl_select;
      RelativeLayout rlSelect = rootView.findViewById(id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_pay_time;
      TextView tvPayTime = rootView.findViewById(id);
      if (tvPayTime == null) {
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

      id = R.id.tv_validity_time;
      TextView tvValidityTime = rootView.findViewById(id);
      if (tvValidityTime == null) {
        break missingId;
      }

      // This is the last lookup. Any earlier failure has already left the block, so the return
      // below runs only when all ten views were found.
      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      // The arguments follow the constructor's order.
      return new RvItemCloudOrderListBinding((LinearLayout) rootView, ivSelect, rlPrice, rlSelect,
          tvName, tvOrderNum, tvPayTime, tvPrice, tvSymbol, tvValidityTime, viewDivider);
    }
    // getResourceName resolves the failing id into its full resource name, and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
