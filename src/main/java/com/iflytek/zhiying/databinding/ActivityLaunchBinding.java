/*
 * Binds the launch screen layout, whose RelativeLayout root holds a single ImageView, iv_splash.
 * inflate delegates to bind, which needs that one view to be present.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplash;

  private ActivityLaunchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSplash) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so any missing-view exception from this class always names iv_splash.
      id = R.id.iv_splash;
      ImageView ivSplash = (ImageView) rootView.findViewById(id);
      if (ivSplash == null) {
        break missingId;
      }

      // The cast means the layout's root must be a RelativeLayout; the image itself is found
      // anywhere below it by findViewById.
      return new ActivityLaunchBinding((RelativeLayout) rootView, ivSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
