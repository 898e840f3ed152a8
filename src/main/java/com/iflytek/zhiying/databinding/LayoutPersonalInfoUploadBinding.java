/*
 * Wraps the LinearLayout root of R.layout.layout_personal_info_upload and exposes it through both
 * getRoot and the lltUploading field, with no child lookups.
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

/**
 * 用户信息上传
 */
public final class LayoutPersonalInfoUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout lltUploading;

  private LayoutPersonalInfoUploadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lltUploading) {
    this.rootView = rootView;
    this.lltUploading = lltUploading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalInfoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalInfoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_personal_info_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalInfoUploadBinding bind(@NonNull View rootView) {
    // Null is checked here because casting null would succeed and would otherwise leave both
    // fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the root is not a LinearLayout.
    LinearLayout lltUploading = (LinearLayout) rootView;

    return new LayoutPersonalInfoUploadBinding((LinearLayout) rootView, lltUploading);
  }
}
