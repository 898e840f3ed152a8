/*
 * Wraps pop_cloud_message_tips, whose only bound view is its RelativeLayout root. bind makes no
 * child lookups, so it fails only on a null view or one that is not a RelativeLayout.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class PopCloudMessageTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rltRoot;

  private PopCloudMessageTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rltRoot) {
    this.rootView = rootView;
    this.rltRoot = rltRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCloudMessageTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCloudMessageTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_cloud_message_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCloudMessageTipsBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields. This check stops that and throws
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rltRoot is the same object as rootView, exposed under its layout id, so getRoot and rltRoot
    // return one view.
    RelativeLayout rltRoot = (RelativeLayout) rootView;

    return new PopCloudMessageTipsBinding((RelativeLayout) rootView, rltRoot);
  }
}
