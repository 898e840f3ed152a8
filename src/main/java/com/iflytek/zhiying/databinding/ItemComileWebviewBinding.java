/*
 * Binds the item_comile_webview layout, whose root view is itself the CustomWebView, so there is
 * no child lookup and no missing-id path.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.widget.CustomWebView;

public final class ItemComileWebviewBinding implements ViewBinding {
  @NonNull
  private final CustomWebView rootView;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final CustomWebView webView;

  private ItemComileWebviewBinding(@NonNull CustomWebView rootView,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CustomWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComileWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComileWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the web view itself; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comile_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComileWebviewBinding bind(@NonNull View rootView) {
    // Explicit null check, because no findViewById call here would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CustomWebView.
    CustomWebView webView = (CustomWebView) rootView;

    return new ItemComileWebviewBinding((CustomWebView) rootView, webView);
  }
}
