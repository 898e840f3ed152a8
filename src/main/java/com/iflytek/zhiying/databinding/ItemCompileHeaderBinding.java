/*
 * Binds the item_compile_header layout, whose root view is itself a CircleImageView, so no child
 * lookup is needed. Callers either go through an inflate overload, which inflates the layout and
 * ends in bind, or pass an already inflated view straight to bind, which wraps it in a binding.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CircleImageView;

/**
 * 协作人头像
 **/
public final class ItemCompileHeaderBinding implements ViewBinding {
  @NonNull
  private final CircleImageView rootView;

  /**
   * 协作人头像
   **/
  @NonNull
  public final CircleImageView ivHeader;

  private ItemCompileHeaderBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView ivHeader) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and the
    // addView below is the single attach step; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_compile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompileHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the header are the same object, so getRoot() and ivHeader return one view, and
    // a root of any other type throws ClassCastException here.
    CircleImageView ivHeader = (CircleImageView) rootView;

    return new ItemCompileHeaderBinding((CircleImageView) rootView, ivHeader);
  }
}
