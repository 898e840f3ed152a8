/*
 * Binds the history layout: an included no-data layout, a toast container, an included title
 * layout, a message text and a platform WebView. The inflate overloads inflate the layout and pass
 * its root to bind. bind checks the ids in a fixed order and wraps each included view in its own
 * binding as soon as it is found. It then builds this binding around the root cast to
 * RelativeLayout, or throws a NullPointerException naming the first id it misses.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the included no-data view; its children are reached through it.
   */
  @NonNull
  public final LayoutViewNoDataBinding llNetError;

  @NonNull
  public final LinearLayout lltToast;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvMessage;

  /**
   * The platform android.webkit.WebView, so the layout element must be that class or a subclass of
   * it.
   */
  @NonNull
  public final WebView wvView;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutViewNoDataBinding llNetError, @NonNull LinearLayout lltToast,
      @NonNull LayoutTitleBinding titleLayout, @NonNull TextView tvMessage,
      @NonNull WebView wvView) {
    this.rootView = rootView;
    this.llNetError = llNetError;
    this.lltToast = lltToast;
    this.titleLayout = titleLayout;
    this.tvMessage = tvMessage;
    this.wvView = wvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives bind the new root; with true it would receive the parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_net_error;
      View llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }
      // Built before llt_toast and the later ids are checked, so if any of them is absent, this
      // nested binding is discarded when the exception is thrown.
      LayoutViewNoDataBinding binding_llNetError = LayoutViewNoDataBinding.bind(llNetError);

      id = R.id.llt_toast;
      LinearLayout lltToast = rootView.findViewById(id);
      if (lltToast == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The second nested binding; like the first, it runs only after its view is found and before
      // tv_message and wv_view are checked.
      LayoutTitleBinding binding_titleLayout = LayoutTitleBinding.bind(titleLayout);

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.wv_view;
      WebView wvView = rootView.findViewById(id);
      if (wvView == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a missing id is reported ahead of a wrong root
      // class.
      return new ActivityHistoryBinding((RelativeLayout) rootView, binding_llNetError, lltToast,
          binding_titleLayout, tvMessage, wvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
