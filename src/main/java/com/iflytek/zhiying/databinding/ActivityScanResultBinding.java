/*
 * Wraps the activity_scan_result layout, which has a LinearLayout root and two included
 * sub-layouts. Each sub-layout is exposed as its own binding object rather than as raw views. bind
 * finds each include by id, delegates it to the matching nested bind, and throws naming the first
 * include it cannot find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by FragDocumentCooperationBinding.bind from the view with id
   * layout_cooperation.
   */
  @NonNull
  public final FragDocumentCooperationBinding layoutCooperation;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  private ActivityScanResultBinding(@NonNull LinearLayout rootView,
      @NonNull FragDocumentCooperationBinding layoutCooperation,
      @NonNull LayoutTitleBinding layoutTitle) {
    this.rootView = rootView;
    this.layoutCooperation = layoutCooperation;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_cooperation;
      View layoutCooperation = rootView.findViewById(id);
      if (layoutCooperation == null) {
        break missingId;
      }
      // The include becomes a nested binding, so views inside it are reached through this object,
      // for example layoutCooperation followed by one of its own fields.
      FragDocumentCooperationBinding binding_layoutCooperation = FragDocumentCooperationBinding.bind(layoutCooperation);

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      // Both nested bindings are complete at this point; the root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityScanResultBinding((LinearLayout) rootView, binding_layoutCooperation,
          binding_layoutTitle);
    }
    // Reached only by a break; for example, if layout_title is absent, the message ends with
    // id/layout_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
