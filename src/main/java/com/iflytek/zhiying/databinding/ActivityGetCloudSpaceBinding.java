/*
 * Binds the cloud space layout: three images, an included no-data layout, a SmartRefreshLayout and
 * an X5WebView. The inflate overloads inflate the layout and pass its root to bind. bind checks
 * the ids in a fixed order, wrapping the included no-data view in a LayoutViewNoDataBinding as
 * soon as it is found. It builds the binding around the root cast to LinearLayout, or throws a
 * NullPointerException naming the first id it misses.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.X5WebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGetCloudSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloudList;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Nested binding for the included no-data layout; its own child views are reached through this
   * object.
   */
  @NonNull
  public final LayoutViewNoDataBinding llNetError;

  /**
   * Typed as the SmartRefreshLayout library class, so the layout element must be that class or a
   * subclass of it.
   */
  @NonNull
  public final SmartRefreshLayout smallRefreshLabel;

  /**
   * Typed as the app's X5WebView; the matching layout element has to be that class for bind's
   * lookup to succeed.
   */
  @NonNull
  public final X5WebView webView;

  private ActivityGetCloudSpaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloudList, @NonNull ImageView ivHelp,
      @NonNull LayoutViewNoDataBinding llNetError, @NonNull SmartRefreshLayout smallRefreshLabel,
      @NonNull X5WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCloudList = ivCloudList;
    this.ivHelp = ivHelp;
    this.llNetError = llNetError;
    this.smallRefreshLabel = smallRefreshLabel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetCloudSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetCloudSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind searches and casts the new root, not the parent.
    View root = inflater.inflate(R.layout.activity_get_cloud_space, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetCloudSpaceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cloud_list;
      ImageView ivCloudList = rootView.findViewById(id);
      if (ivCloudList == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_net_error;
      View llNetError = rootView.findViewById(id);
      if (llNetError == null) {
        break missingId;
      }
      // The nested bind runs before small_refresh_label and webView are checked, so if either is
      // absent, this nested binding is built and then discarded when the exception is thrown.
      LayoutViewNoDataBinding binding_llNetError = LayoutViewNoDataBinding.bind(llNetError);

      id = R.id.small_refresh_label;
      SmartRefreshLayout smallRefreshLabel = rootView.findViewById(id);
      if (smallRefreshLabel == null) {
        break missingId;
      }

      // The id is webView in camel case, unlike the underscore ids above; the R.id name has to
      // match the layout exactly.
      id = R.id.webView;
      X5WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all six lookups.
      return new ActivityGetCloudSpaceBinding((LinearLayout) rootView, ivBack, ivCloudList, ivHelp,
          binding_llNetError, smallRefreshLabel, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
