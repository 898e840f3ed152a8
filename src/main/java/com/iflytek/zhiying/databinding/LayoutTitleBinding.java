/*
 * Gives typed access to the R.layout.layout_title layout: four ImageViews, three TextViews and a
 * plain View under a LinearLayout root, with the root also exposed as titleLayout. Both inflate
 * overloads inflate the layout and end in bind. bind looks up each child id in order and throws,
 * naming the first id it cannot find. Otherwise it builds the binding through the private
 * constructor, so every public field is non-null.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 *  标题
 */
public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFiltrate;

  @NonNull
  public final ImageView ivTitleScan;

  @NonNull
  public final ImageView ivTitleSearch;

  /**
   * Alias of rootView; bind fills it by casting the root, not by lookup.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvTitleCancel;

  @NonNull
  public final TextView tvTitleConfirm;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Typed only as View, so bind accepts a view of any class that carries the id view_statue_bar.
   */
  @NonNull
  public final View viewStatueBar;

  private LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFiltrate, @NonNull ImageView ivTitleScan,
      @NonNull ImageView ivTitleSearch, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvTitleCancel, @NonNull TextView tvTitleConfirm,
      @NonNull TextView tvTitleName, @NonNull View viewStatueBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFiltrate = ivFiltrate;
    this.ivTitleScan = ivTitleScan;
    this.ivTitleSearch = ivTitleSearch;
    this.titleLayout = titleLayout;
    this.tvTitleCancel = tvTitleCancel;
    this.tvTitleConfirm = tvTitleConfirm;
    this.tvTitleName = tvTitleName;
    this.viewStatueBar = viewStatueBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the XML root's layout params are not applied until the
    // caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the value passed to bind is the layout root; any requested
    // attaching follows with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order; if, say, iv_back and tv_title_name are both missing, the error
      // names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_filtrate;
      ImageView ivFiltrate = rootView.findViewById(id);
      if (ivFiltrate == null) {
        break missingId;
      }

      id = R.id.iv_title_scan;
      ImageView ivTitleScan = rootView.findViewById(id);
      if (ivTitleScan == null) {
        break missingId;
      }

      id = R.id.iv_title_search;
      ImageView ivTitleSearch = rootView.findViewById(id);
      if (ivTitleSearch == null) {
        break missingId;
      }

      // Set by cast between lookups, so it never reaches the missing-id path; throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout titleLayout = (LinearLayout) rootView;

      id = R.id.tv_title_cancel;
      TextView tvTitleCancel = rootView.findViewById(id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      id = R.id.tv_title_confirm;
      TextView tvTitleConfirm = rootView.findViewById(id);
      if (tvTitleConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = rootView.findViewById(id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.view_statue_bar;
      View viewStatueBar = rootView.findViewById(id);
      if (viewStatueBar == null) {
        break missingId;
      }

      return new LayoutTitleBinding((LinearLayout) rootView, ivBack, ivFiltrate, ivTitleScan,
          ivTitleSearch, titleLayout, tvTitleCancel, tvTitleConfirm, tvTitleName, viewStatueBar);
    }
    // id still holds the last id tried, the one found missing; getResourceName makes it readable
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
