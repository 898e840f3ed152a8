/*
 * Wraps the activity_search layout as typed fields: an EditText, two ImageViews, a
 * SmartRefreshLayout, a RecyclerView, an included empty-state layout and several containers.
 * inflate builds the tree and hands it to bind. bind resolves each id in order, wraps the include
 * through LayoutViewNoDataBinding.bind and reuses the root as lltRoot. It throws naming the first
 * missing id.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Same object as lltRoot; both refer to the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivSearchFiltrate;

  @NonNull
  public final ImageView ivSearchFiltrateRight;

  /**
   * Nested binding made from the included view with id layout_empty.
   */
  @NonNull
  public final LayoutViewNoDataBinding layoutEmpty;

  @NonNull
  public final LinearLayout lltFiltrate;

  @NonNull
  public final LinearLayout lltRoot;

  @NonNull
  public final RelativeLayout rltLayout;

  /**
   * RecyclerView found by id; bind attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rlvLayout;

  /**
   * SmartRefreshLayout from the third-party refresh library, found by id like the plain views.
   */
  @NonNull
  public final SmartRefreshLayout srlLayout;

  @NonNull
  public final TextView tvSearchCancel;

  /**
   * Parameter order matches field order; rootView and lltRoot receive the same view.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView ivSearchFiltrate, @NonNull ImageView ivSearchFiltrateRight,
      @NonNull LayoutViewNoDataBinding layoutEmpty, @NonNull LinearLayout lltFiltrate,
      @NonNull LinearLayout lltRoot, @NonNull RelativeLayout rltLayout,
      @NonNull RecyclerView rlvLayout, @NonNull SmartRefreshLayout srlLayout,
      @NonNull TextView tvSearchCancel) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivSearchFiltrate = ivSearchFiltrate;
    this.ivSearchFiltrateRight = ivSearchFiltrateRight;
    this.layoutEmpty = layoutEmpty;
    this.lltFiltrate = lltFiltrate;
    this.lltRoot = lltRoot;
    this.rltLayout = rltLayout;
    this.rlvLayout = rlvLayout;
    this.srlLayout = srlLayout;
    this.tvSearchCancel = tvSearchCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the branch below adds it to parent when requested, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_filtrate;
      ImageView ivSearchFiltrate = rootView.findViewById(id);
      if (ivSearchFiltrate == null) {
        break missingId;
      }

      id = R.id.iv_search_filtrate_right;
      ImageView ivSearchFiltrateRight = rootView.findViewById(id);
      if (ivSearchFiltrateRight == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Delegates the included subtree to LayoutViewNoDataBinding.bind, so its inner views are
      // reached through layoutEmpty.
      LayoutViewNoDataBinding binding_layoutEmpty = LayoutViewNoDataBinding.bind(layoutEmpty);

      id = R.id.llt_filtrate;
      LinearLayout lltFiltrate = rootView.findViewById(id);
      if (lltFiltrate == null) {
        break missingId;
      }

      // lltRoot is the root itself, so it is cast rather than searched, and this step never breaks
      // out.
      LinearLayout lltRoot = (LinearLayout) rootView;

      id = R.id.rlt_layout;
      RelativeLayout rltLayout = rootView.findViewById(id);
      if (rltLayout == null) {
        break missingId;
      }

      id = R.id.rlv_layout;
      RecyclerView rlvLayout = rootView.findViewById(id);
      if (rlvLayout == null) {
        break missingId;
      }

      id = R.id.srl_layout;
      SmartRefreshLayout srlLayout = rootView.findViewById(id);
      if (srlLayout == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = rootView.findViewById(id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivitySearchBinding((LinearLayout) rootView, edtSearch, ivSearchFiltrate,
          ivSearchFiltrateRight, binding_layoutEmpty, lltFiltrate, lltRoot, rltLayout, rlvLayout,
          srlLayout, tvSearchCancel);
    }
    // For example, a layout lacking srl_layout passes the earlier lookups and fails with a message
    // ending id/srl_layout; tv_search_cancel is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
