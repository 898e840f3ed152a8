/*
 * Binds the information submit success layout: a complete button, a result icon and an included
 * title layout. The inflate overloads inflate the layout and pass its root to bind. bind finds the
 * button and icon, wraps the title view in a LayoutTitleBinding and builds this binding around the
 * root cast to RelativeLayout. The first id it cannot find is named in a NullPointerException.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityInformationSubmitSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnComplete;

  /**
   * An ImageView found under iv_pay_result_icon; the field and the id must be renamed together.
   */
  @NonNull
  public final ImageView ivPayResultIcon;

  /**
   * Holds the nested title binding rather than the raw included view.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  private ActivityInformationSubmitSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnComplete, @NonNull ImageView ivPayResultIcon,
      @NonNull LayoutTitleBinding layoutTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.ivPayResultIcon = ivPayResultIcon;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the new root that bind casts; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_information_submit_success, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationSubmitSuccessBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      // Checked after btn_complete, so if both are absent the message names btn_complete.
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
      // The included view is wrapped only after it is found, and after the button and icon have
      // already passed their checks.
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      // Throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ActivityInformationSubmitSuccessBinding((RelativeLayout) rootView, btnComplete,
          ivPayResultIcon, binding_layoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
