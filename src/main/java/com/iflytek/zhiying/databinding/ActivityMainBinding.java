/*
 * Binds the main screen layout: a RelativeLayout root holding a toast container, a progress bar, a
 * CommonTabLayout and a NoScrollViewPager. The inflate overloads delegate to bind, which resolves
 * the child ids in order and throws a NullPointerException naming the first one that is absent.
 * The root view is stored twice, once as the private rootView and once as the public lltRoot.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed publicly; bind takes it from the root itself rather than from
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout lltRoot;

  @NonNull
  public final LinearLayout lltToast;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CommonTabLayout tabMain;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final NoScrollViewPager vpMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout lltRoot,
      @NonNull LinearLayout lltToast, @NonNull ProgressBar progressBar,
      @NonNull CommonTabLayout tabMain, @NonNull TextView tvMessage,
      @NonNull NoScrollViewPager vpMain) {
    this.rootView = rootView;
    this.lltRoot = lltRoot;
    this.lltToast = lltToast;
    this.progressBar = progressBar;
    this.tabMain = tabMain;
    this.tvMessage = tvMessage;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, not by findViewById, so it can never trigger the missing-id
      // path; a non-RelativeLayout root throws ClassCastException here, before any lookup.
      RelativeLayout lltRoot = (RelativeLayout) rootView;

      // Lookups start with llt_toast, so that id is the one reported when every child is missing.
      id = R.id.llt_toast;
      LinearLayout lltToast = (LinearLayout) rootView.findViewById(id);
      if (lltToast == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tab_main;
      CommonTabLayout tabMain = (CommonTabLayout) rootView.findViewById(id);
      if (tabMain == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vp_main;
      NoScrollViewPager vpMain = (NoScrollViewPager) rootView.findViewById(id);
      if (vpMain == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as lltRoot; both casts refer to the
      // same object.
      return new ActivityMainBinding((RelativeLayout) rootView, lltRoot, lltToast, progressBar,
          tabMain, tvMessage, vpMain);
    }
    // id holds the last id assigned before the break, which is always one of the four child ids
    // and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
