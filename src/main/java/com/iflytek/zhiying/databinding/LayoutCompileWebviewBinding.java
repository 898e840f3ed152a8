/*
 * Binds layout_compile_webview, whose RelativeLayout root holds two included layouts and a
 * CustomWebView. bind finds the root of each included layout by id and hands it to that layout's
 * own binding class, so the result holds nested bindings rather than plain views. A missing view
 * inside an included layout can abort the whole bind.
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
import com.iflytek.zhiying.ui.document.widget.CustomWebView;

public final class LayoutCompileWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutCompileToolbarBinding layoutToolbar;

  /**
   * Nested binding over the view with id llt_audio_copy; its nine controls are reached through
   * this field.
   */
  @NonNull
  public final LayoutComileAudioPlayCopyBinding lltAudioCopy;

  @NonNull
  public final CustomWebView webView;

  private LayoutCompileWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutCompileToolbarBinding layoutToolbar,
      @NonNull LayoutComileAudioPlayCopyBinding lltAudioCopy, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.lltAudioCopy = lltAudioCopy;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompileWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompileWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachment is done by addView after inflation, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_compile_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompileWebviewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      View layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }
      LayoutCompileToolbarBinding binding_layoutToolbar = LayoutCompileToolbarBinding.bind(layoutToolbar);

      id = R.id.llt_audio_copy;
      View lltAudioCopy = rootView.findViewById(id);
      if (lltAudioCopy == null) {
        break missingId;
      }
      // LayoutComileAudioPlayCopyBinding.bind throws its own NullPointerException naming the inner
      // id if any of its nine views is absent, and that error escapes here before web_view is
      // checked.
      LayoutComileAudioPlayCopyBinding binding_lltAudioCopy = LayoutComileAudioPlayCopyBinding.bind(lltAudioCopy);

      id = R.id.web_view;
      CustomWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new LayoutCompileWebviewBinding((RelativeLayout) rootView, binding_layoutToolbar,
          binding_lltAudioCopy, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
