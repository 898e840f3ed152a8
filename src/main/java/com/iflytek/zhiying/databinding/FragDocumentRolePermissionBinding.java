/*
 * Binds the frag_document_role_permission layout, rooted in a ConstraintLayout, to one ImageView,
 * four TextViews and three plain Views. Both inflate overloads produce the root view and delegate
 * to bind. bind resolves the eight ids in declaration order and stops at the first one it cannot
 * find, throwing a NullPointerException with that id's resource name. Only a complete set of views
 * reaches the private constructor, so every public field is non-null once an instance exists.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDocumentRolePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvEditable;

  @NonNull
  public final TextView tvManageable;

  @NonNull
  public final TextView tvRemoveTheCollaboration;

  @NonNull
  public final TextView tvViewOnly;

  @NonNull
  public final View viewEditable;

  @NonNull
  public final View viewManageable;

  /**
   * Bound from R.id.view_only, which is a different id from tv_view_only used for tvViewOnly.
   */
  @NonNull
  public final View viewOnly;

  private FragDocumentRolePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvEditable, @NonNull TextView tvManageable,
      @NonNull TextView tvRemoveTheCollaboration, @NonNull TextView tvViewOnly,
      @NonNull View viewEditable, @NonNull View viewManageable, @NonNull View viewOnly) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvEditable = tvEditable;
    this.tvManageable = tvManageable;
    this.tvRemoveTheCollaboration = tvRemoveTheCollaboration;
    this.tvViewOnly = tvViewOnly;
    this.viewEditable = viewEditable;
    this.viewManageable = viewManageable;
    this.viewOnly = viewOnly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentRolePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentRolePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned rather than the parent because attachToParent is passed as false here.
    // It is added to parent below only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_document_role_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentRolePermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this block leaves id set to the failing lookup. Reaching the end of the block
    // instead means every view was found.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_editable;
      TextView tvEditable = rootView.findViewById(id);
      if (tvEditable == null) {
        break missingId;
      }

      id = R.id.tv_manageable;
      TextView tvManageable = rootView.findViewById(id);
      if (tvManageable == null) {
        break missingId;
      }

      id = R.id.tv_remove_the_collaboration;
      TextView tvRemoveTheCollaboration = rootView.findViewById(id);
      if (tvRemoveTheCollaboration == null) {
        break missingId;
      }

      id = R.id.tv_view_only;
      TextView tvViewOnly = rootView.findViewById(id);
      if (tvViewOnly == null) {
        break missingId;
      }

      // Declared as a plain View, so any widget type under this id satisfies the lookup.
      id = R.id.view_editable;
      View viewEditable = rootView.findViewById(id);
      if (viewEditable == null) {
        break missingId;
      }

      id = R.id.view_manageable;
      View viewManageable = rootView.findViewById(id);
      if (viewManageable == null) {
        break missingId;
      }

      id = R.id.view_only;
      View viewOnly = rootView.findViewById(id);
      if (viewOnly == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of another type throws
      // ClassCastException after all lookups have passed.
      return new FragDocumentRolePermissionBinding((ConstraintLayout) rootView, ivCancel, tvEditable,
          tvManageable, tvRemoveTheCollaboration, tvViewOnly, viewEditable, viewManageable,
          viewOnly);
    }
    // For example, if tv_manageable is missing, the checks before it passed, and the exception
    // message carries the resource name of R.id.tv_manageable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
