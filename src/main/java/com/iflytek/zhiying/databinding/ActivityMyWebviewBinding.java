/*
 * Binds the web-page layout: an X5WebView plus two included sub-layouts, an error view wrapped as
 * LayoutViewNoDataBinding and a title bar wrapped as LayoutTitleBinding. inflate delegates to
 * bind, which resolves ll_net_error, title_layout and wv_view in that order. It builds the
 * instance only when all three exist, otherwise it throws a NullPointerException naming the first
 * one missing.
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
import com.iflytek.zhiying.widget.X5WebView;

public final class ActivityMyWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same binding type as the no-data view on other screens, bound here to the include
   * with id ll_net_error.
   */
  @NonNull
  public final LayoutViewNoDataBinding llNetError;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final X5WebView wvView;

  private ActivityMyWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutViewNoDataBinding llNetError, @NonNull LayoutTitleBinding titleLayout,
      @NonNull X5WebView wvView) {
    this.rootView = rootView;
    this.llNetError = llNetError;
    this.titleLayout = titleLayout;
    this.wvView = wvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_net_error;
      View llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }
      // Binding this include before looking up title_layout means its own bind runs first; any
      // failure there comes before the later checks.
      LayoutViewNoDataBinding binding_llNetError = LayoutViewNoDataBinding.bind(llNetError);

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutTitleBinding binding_titleLayout = LayoutTitleBinding.bind(titleLayout);

      // wv_view is found under the LinearLayout root; in the logout layout, by contrast, the
      // X5WebView is the root itself.
      id = R.id.wv_view;
      X5WebView wvView = (X5WebView) rootView.findViewById(id);
      if (wvView == null) {
        break missingId;
      }

      // Both include bindings are stored, not the raw include roots; their getRoot gives back the
      // views that were found here.
      return new ActivityMyWebviewBinding((LinearLayout) rootView, binding_llNetError,
          binding_titleLayout, wvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
