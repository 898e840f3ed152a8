/*
 * Binds the activity_cooperation_list layout: a RelativeLayout root containing an included no-data
 * placeholder, an included title bar, a RecyclerView and an invite text view. bind resolves these
 * in order and wraps each include in its own binding. If a lookup fails, bind throws, naming that
 * ID. The root is exposed both through getRoot and as lltRoot.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityCooperationListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutViewNoDataBinding lltNoData;

  @NonNull
  public final RelativeLayout lltRoot;

  @NonNull
  public final LayoutTitleBinding lltTitle;

  @NonNull
  public final RecyclerView rlvLayout;

  @NonNull
  public final TextView tvInviteCooperation;

  private ActivityCooperationListBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutViewNoDataBinding lltNoData, @NonNull RelativeLayout lltRoot,
      @NonNull LayoutTitleBinding lltTitle, @NonNull RecyclerView rlvLayout,
      @NonNull TextView tvInviteCooperation) {
    this.rootView = rootView;
    this.lltNoData = lltNoData;
    this.lltRoot = lltRoot;
    this.lltTitle = lltTitle;
    this.rlvLayout = rlvLayout;
    this.tvInviteCooperation = tvInviteCooperation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCooperationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooperationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by addView below.
    // attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cooperation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooperationListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // The no-data placeholder is an included layout, so the view found here is handed to its own
      // binding.
      id = R.id.llt_no_data;
      View lltNoData = rootView.findViewById(id);
      if (lltNoData == null) {
        break missingId;
      }
      LayoutViewNoDataBinding binding_lltNoData = LayoutViewNoDataBinding.bind(lltNoData);

      // lltRoot is not looked up and not null-checked, because it is the root itself. id still
      // holds R.id.llt_no_data here, but no break can happen before the next assignment.
      RelativeLayout lltRoot = (RelativeLayout) rootView;

      // Example: if llt_title is absent, the placeholder binding is already built, id becomes
      // R.id.llt_title, and the exception reports that name.
      id = R.id.llt_title;
      View lltTitle = rootView.findViewById(id);
      if (lltTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_lltTitle = LayoutTitleBinding.bind(lltTitle);

      id = R.id.rlv_layout;
      RecyclerView rlvLayout = (RecyclerView) rootView.findViewById(id);
      if (rlvLayout == null) {
        break missingId;
      }

      id = R.id.tv_invite_cooperation;
      TextView tvInviteCooperation = (TextView) rootView.findViewById(id);
      if (tvInviteCooperation == null) {
        break missingId;
      }

      // rootView and lltRoot get the same RelativeLayout object. A root of another type fails the
      // cast with ClassCastException.
      return new ActivityCooperationListBinding((RelativeLayout) rootView, binding_lltNoData,
          lltRoot, binding_lltTitle, rlvLayout, tvInviteCooperation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
