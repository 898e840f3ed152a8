/*
 * Binds the frag_home layout, rooted in a LinearLayout, to an app bar, a collapsing toolbar, a
 * refresh layout, a RecyclerView, text views and two included sub-layouts. Both inflate overloads
 * create the layout and pass its root to bind. bind resolves each child by id in a fixed order and
 * binds the two includes through their own bind methods. It throws a NullPointerException naming
 * the first id not found. lltRoot is not looked up; it is the root itself.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.iflytek.zhiying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the binding object of the included layout_home_list, not the raw view, so that layout's
   * children are reached through it.
   */
  @NonNull
  public final FragHomeItemListBinding layoutHomeList;

  @NonNull
  public final FragHomeItemTopBinding layoutHomeTop;

  /**
   * Refers to the same view as the root returned by getRoot, because bind assigns the cast root
   * here.
   */
  @NonNull
  public final LinearLayout lltRoot;

  @NonNull
  public final LinearLayout llytNoData;

  @NonNull
  public final RecyclerView rlvLayout;

  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUseGuidance;

  private FragHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FragHomeItemListBinding layoutHomeList,
      @NonNull FragHomeItemTopBinding layoutHomeTop, @NonNull LinearLayout lltRoot,
      @NonNull LinearLayout llytNoData, @NonNull RecyclerView rlvLayout,
      @NonNull SmartRefreshLayout srlLayout, @NonNull View statusBarView,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvTip,
      @NonNull TextView tvUseGuidance) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutHomeList = layoutHomeList;
    this.layoutHomeTop = layoutHomeTop;
    this.lltRoot = lltRoot;
    this.llytNoData = llytNoData;
    this.rlvLayout = rlvLayout;
    this.srlLayout = srlLayout;
    this.statusBarView = statusBarView;
    this.toolbarLayout = toolbarLayout;
    this.tvTip = tvTip;
    this.tvUseGuidance = tvUseGuidance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters have no parent to be generated from and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only when requested. A true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.frag_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labelled block jumps to the throw with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layout_home_list;
      View layoutHomeList = rootView.findViewById(id);
      if (layoutHomeList == null) {
        break missingId;
      }
      // The include is bound only after its null check passes, and any exception from that nested
      // bind propagates unchanged.
      FragHomeItemListBinding binding_layoutHomeList = FragHomeItemListBinding.bind(layoutHomeList);

      id = R.id.layout_home_top;
      View layoutHomeTop = rootView.findViewById(id);
      if (layoutHomeTop == null) {
        break missingId;
      }
      FragHomeItemTopBinding binding_layoutHomeTop = FragHomeItemTopBinding.bind(layoutHomeTop);

      // Cast from the root without a null check, so a root that is not a LinearLayout throws
      // ClassCastException before the later lookups run.
      LinearLayout lltRoot = (LinearLayout) rootView;

      id = R.id.llyt_no_data;
      LinearLayout llytNoData = rootView.findViewById(id);
      if (llytNoData == null) {
        break missingId;
      }

      id = R.id.rlv_layout;
      RecyclerView rlvLayout = rootView.findViewById(id);
      if (rlvLayout == null) {
        break missingId;
      }

      id = R.id.srl_layout;
      // The assignment casts the found view to SmartRefreshLayout, so a different widget under
      // srl_layout throws ClassCastException instead of being reported as missing.
      SmartRefreshLayout srlLayout = rootView.findViewById(id);
      if (srlLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_use_guidance;
      TextView tvUseGuidance = rootView.findViewById(id);
      if (tvUseGuidance == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, and it is the same object already stored
      // as lltRoot.
      return new FragHomeBinding((LinearLayout) rootView, appBar, binding_layoutHomeList,
          binding_layoutHomeTop, lltRoot, llytNoData, rlvLayout, srlLayout, statusBarView,
          toolbarLayout, tvTip, tvUseGuidance);
    }
    // For example, if rlv_layout is the first view absent, the app bar, both includes and
    // llyt_no_data were found, and the message names R.id.rlv_layout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
