/*
 * Holds typed references to the views of the R.layout.layout_compile_toolbar_list layout (nine
 * ImageViews and one RecyclerView under a LinearLayout root), so callers can reach them without
 * repeated lookups. An instance comes from either inflate overload, which both inflate the layout
 * and end in bind, or from bind on a view the caller already has. bind resolves every child id
 * under the root and throws with the name of the first id it cannot find. Otherwise it hands all
 * views to the private constructor, so every public field is set once and is non-null.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * 编辑态 列表
 */
public final class LayoutCompileToolbarListBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; toolbarList refers to this same
   * LinearLayout object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlignment;

  @NonNull
  public final ImageView ivAlignmentConter;

  @NonNull
  public final ImageView ivAlignmentLeft;

  @NonNull
  public final ImageView ivAlignmentRight;

  @NonNull
  public final ImageView ivBacklogSchedule;

  @NonNull
  public final ImageView ivOrderlyList;

  @NonNull
  public final ImageView ivRetractLeft;

  @NonNull
  public final ImageView ivRetractRight;

  @NonNull
  public final ImageView ivUnorderedList;

  /**
   * Only located here; nothing in this class gives it an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView rlvRowledge;

  /**
   * Not a separate child: bind fills this field by casting the root, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout toolbarList;

  private LayoutCompileToolbarListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlignment, @NonNull ImageView ivAlignmentConter,
      @NonNull ImageView ivAlignmentLeft, @NonNull ImageView ivAlignmentRight,
      @NonNull ImageView ivBacklogSchedule, @NonNull ImageView ivOrderlyList,
      @NonNull ImageView ivRetractLeft, @NonNull ImageView ivRetractRight,
      @NonNull ImageView ivUnorderedList, @NonNull RecyclerView rlvRowledge,
      @NonNull LinearLayout toolbarList) {
    this.rootView = rootView;
    this.ivAlignment = ivAlignment;
    this.ivAlignmentConter = ivAlignmentConter;
    this.ivAlignmentLeft = ivAlignmentLeft;
    this.ivAlignmentRight = ivAlignmentRight;
    this.ivBacklogSchedule = ivBacklogSchedule;
    this.ivOrderlyList = ivOrderlyList;
    this.ivRetractLeft = ivRetractLeft;
    this.ivRetractRight = ivRetractRight;
    this.ivUnorderedList = ivUnorderedList;
    this.rlvRowledge = rlvRowledge;
    this.toolbarList = toolbarList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompileToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against a
    // container and the view stays detached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompileToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are built from it, and attach is always
    // false, so inflate returns the layout root rather than the parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.layout_compile_toolbar_list, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompileToolbarListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids are checked in this order, so when several are missing only the first is reported; for
      // example, with iv_alignment_left and rlv_rowledge both absent, the message names
      // iv_alignment_left.
      id = R.id.iv_alignment;
      ImageView ivAlignment = rootView.findViewById(id);
      if (ivAlignment == null) {
        break missingId;
      }

      id = R.id.iv_alignment_conter;
      ImageView ivAlignmentConter = rootView.findViewById(id);
      if (ivAlignmentConter == null) {
        break missingId;
      }

      id = R.id.iv_alignment_left;
      ImageView ivAlignmentLeft = rootView.findViewById(id);
      if (ivAlignmentLeft == null) {
        break missingId;
      }

      id = R.id.iv_alignment_right;
      ImageView ivAlignmentRight = rootView.findViewById(id);
      if (ivAlignmentRight == null) {
        break missingId;
      }

      id = R.id.iv_backlog_schedule;
      ImageView ivBacklogSchedule = rootView.findViewById(id);
      if (ivBacklogSchedule == null) {
        break missingId;
      }

      id = R.id.iv_orderly_list;
      ImageView ivOrderlyList = rootView.findViewById(id);
      if (ivOrderlyList == null) {
        break missingId;
      }

      id = R.id.iv_retract_left;
      ImageView ivRetractLeft = rootView.findViewById(id);
      if (ivRetractLeft == null) {
        break missingId;
      }

      id = R.id.iv_retract_right;
      ImageView ivRetractRight = rootView.findViewById(id);
      if (ivRetractRight == null) {
        break missingId;
      }

      id = R.id.iv_unordered_list;
      ImageView ivUnorderedList = rootView.findViewById(id);
      if (ivUnorderedList == null) {
        break missingId;
      }

      id = R.id.rlv_rowledge;
      RecyclerView rlvRowledge = rootView.findViewById(id);
      if (rlvRowledge == null) {
        break missingId;
      }

      // Filled by cast, not lookup, so it can never take the missing-id path; this cast and the
      // one passed as rootView throw ClassCastException if the root is not a LinearLayout.
      LinearLayout toolbarList = (LinearLayout) rootView;

      return new LayoutCompileToolbarListBinding((LinearLayout) rootView, ivAlignment,
          ivAlignmentConter, ivAlignmentLeft, ivAlignmentRight, ivBacklogSchedule, ivOrderlyList,
          ivRetractLeft, ivRetractRight, ivUnorderedList, rlvRowledge, toolbarList);
    }
    // Reached only through a break, with id holding the first missing view's id; getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
