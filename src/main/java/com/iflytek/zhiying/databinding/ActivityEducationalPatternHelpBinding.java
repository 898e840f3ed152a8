/*
 * Binds the back image and title text of the educational pattern help layout. The inflate
 * overloads build the tree and pass its root to bind, which looks up both ids in order and either
 * builds the binding around the root cast to LinearLayout or throws a NullPointerException naming
 * the first id it cannot find.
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

public final class ActivityEducationalPatternHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBlackBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityEducationalPatternHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icBlackBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icBlackBack = icBlackBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEducationalPatternHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEducationalPatternHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the new root, not the parent, reaches bind; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_educational_pattern_help, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEducationalPatternHelpBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ic_black_back is checked first, so when both views are absent the message names
      // ic_black_back and tv_title is never searched.
      id = R.id.ic_black_back;
      ImageView icBlackBack = rootView.findViewById(id);
      if (icBlackBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityEducationalPatternHelpBinding((LinearLayout) rootView, icBlackBack,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
