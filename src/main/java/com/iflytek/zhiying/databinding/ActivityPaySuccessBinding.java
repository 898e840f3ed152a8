/*
 * Gives typed access to the views of the activity_pay_success layout: a completion button, an
 * icon, six text views and an included title sub-layout. Either inflate overload creates the
 * layout and passes its root to bind. bind resolves each child by id in field order and wraps the
 * title view in LayoutTitleBinding. It then builds the instance through the private constructor.
 * If a lookup returns null, bind throws a NullPointerException carrying that view's resource name
 * instead of returning anything.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityPaySuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ImageView ivPayResultIcon;

  /**
   * A nested binding for the included title; callers reach the title's own views through it.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvValidityTime;

  /**
   * Private so the only way to get an instance is through bind, after every reference has been
   * found.
   */
  private ActivityPaySuccessBinding(@NonNull RelativeLayout rootView, @NonNull Button btnComplete,
      @NonNull ImageView ivPayResultIcon, @NonNull LayoutTitleBinding layoutTitle,
      @NonNull TextView tvAccount, @NonNull TextView tvCapacity, @NonNull TextView tvExplain,
      @NonNull TextView tvNickname, @NonNull TextView tvPrice, @NonNull TextView tvValidityTime) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivPayResultIcon = ivPayResultIcon;
    this.layoutTitle = layoutTitle;
    this.tvAccount = tvAccount;
    this.tvCapacity = tvCapacity;
    this.tvExplain = tvExplain;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
    this.tvValidityTime = tvValidityTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When a parent is given it only supplies layout params, and
    // attaching is done by hand afterward.
    View root = inflater.inflate(R.layout.activity_pay_success, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.iv_pay_result_icon;
      ImageView ivPayResultIcon = rootView.findViewById(id);
      if (ivPayResultIcon == null) {
        break missingId;
      }

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so it never receives a missing
      // view.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_capacity;
      TextView tvCapacity = rootView.findViewById(id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_validity_time;
      TextView tvValidityTime = rootView.findViewById(id);
      if (tvValidityTime == null) {
        break missingId;
      }

      return new ActivityPaySuccessBinding((RelativeLayout) rootView, btnComplete, ivPayResultIcon,
          binding_layoutTitle, tvAccount, tvCapacity, tvExplain, tvNickname, tvPrice,
          tvValidityTime);
    }
    // If, for example, tv_capacity was absent, id equals R.id.tv_capacity here, and the exception
    // message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
