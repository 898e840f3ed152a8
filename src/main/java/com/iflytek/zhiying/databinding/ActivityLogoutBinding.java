/*
 * Binds the logout layout, whose root is itself the X5WebView. As a result, no child lookup takes
 * place and there is no missing-id path. One view object fills both the root and the wvView field.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.X5WebView;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final X5WebView rootView;

  @NonNull
  public final X5WebView wvView;

  private ActivityLogoutBinding(@NonNull X5WebView rootView, @NonNull X5WebView wvView) {
    this.rootView = rootView;
    this.wvView = wvView;
  }

  @Override
  @NonNull
  public X5WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Explicit null check replaces the missing-id path, since there is no findViewById call that
    // could return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the web view, so wvView and rootView refer to the same object; casting fails
    // with ClassCastException if the layout root is any other type.
    X5WebView wvView = (X5WebView) rootView;

    return new ActivityLogoutBinding((X5WebView) rootView, wvView);
  }
}
