/*
 * Binds the feedback success layout: a finish button and an included title layout. The inflate
 * overloads inflate the layout and pass its root to bind, which finds the button, wraps the title
 * view in a LayoutTitleBinding and builds this binding around the root cast to RelativeLayout. If
 * either id is absent, bind throws a NullPointerException naming the first one it misses.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccomplish;

  /**
   * A nested binding over the included title view rather than the view itself.
   */
  @NonNull
  public final LayoutTitleBinding titleLayout;

  private ActivityFeedbackSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAccomplish, @NonNull LayoutTitleBinding titleLayout) {
    this.rootView = rootView;
    this.btnAccomplish = btnAccomplish;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the new root, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.activity_feedback_success, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_accomplish;
      Button btnAccomplish = rootView.findViewById(id);
      if (btnAccomplish == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Plain View type: the nested binding, not this class, types the included layout's root.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always receives a found view.
      LayoutTitleBinding binding_titleLayout = LayoutTitleBinding.bind(titleLayout);

      // Throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ActivityFeedbackSuccessBinding((RelativeLayout) rootView, btnAccomplish,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
