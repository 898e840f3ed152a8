/*
 * Binds the frag_role_permission layout, whose root must be a ConstraintLayout, to eleven typed
 * view fields. inflate creates the tree and hands its root to bind. bind searches for each id in
 * turn and builds the binding only when all eleven are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * 角色权限设置
 */
public final class FragRolePermissionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The share dialog binding also looks up R.id.iv_cancel, but findViewById searches only inside
   * the given rootView, so the same id in another layout never matches here.
   */
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivEditable;

  @NonNull
  public final ImageView ivManageable;

  @NonNull
  public final LinearLayout lltCheck;

  @NonNull
  public final LinearLayout lltEditable;

  @NonNull
  public final LinearLayout lltManageable;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvEditable;

  @NonNull
  public final TextView tvLinkPermissionsSet;

  @NonNull
  public final TextView tvManageable;

  /**
   * Private; only bind constructs this, after every argument has been found non-null.
   */
  private FragRolePermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivCheck, @NonNull ImageView ivEditable, @NonNull ImageView ivManageable,
      @NonNull LinearLayout lltCheck, @NonNull LinearLayout lltEditable,
      @NonNull LinearLayout lltManageable, @NonNull TextView tvCheck, @NonNull TextView tvEditable,
      @NonNull TextView tvLinkPermissionsSet, @NonNull TextView tvManageable) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivCheck = ivCheck;
    this.ivEditable = ivEditable;
    this.ivManageable = ivManageable;
    this.lltCheck = lltCheck;
    this.lltEditable = lltEditable;
    this.lltManageable = lltManageable;
    this.tvCheck = tvCheck;
    this.tvEditable = tvEditable;
    this.tvLinkPermissionsSet = tvLinkPermissionsSet;
    this.tvManageable = tvManageable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRolePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved until the view is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragRolePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root rather than the
    // parent; the parent only supplies LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.frag_role_permission, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragRolePermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before every lookup, so breaking out leaves it naming the missing
    // view; the constructor call is reached only after all eleven lookups succeed.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_editable;
      ImageView ivEditable = rootView.findViewById(id);
      if (ivEditable == null) {
        break missingId;
      }

      id = R.id.iv_manageable;
      ImageView ivManageable = rootView.findViewById(id);
      if (ivManageable == null) {
        break missingId;
      }

      // Example: if llt_check is absent, the four ImageView lookups succeed, this fifth one
      // returns null, and the message names llt_check; the later six ids are not searched.
      id = R.id.llt_check;
      LinearLayout lltCheck = rootView.findViewById(id);
      if (lltCheck == null) {
        break missingId;
      }

      id = R.id.llt_editable;
      LinearLayout lltEditable = rootView.findViewById(id);
      if (lltEditable == null) {
        break missingId;
      }

      id = R.id.llt_manageable;
      LinearLayout lltManageable = rootView.findViewById(id);
      if (lltManageable == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_editable;
      TextView tvEditable = rootView.findViewById(id);
      if (tvEditable == null) {
        break missingId;
      }

      id = R.id.tv_link_permissions_set;
      TextView tvLinkPermissionsSet = rootView.findViewById(id);
      if (tvLinkPermissionsSet == null) {
        break missingId;
      }

      id = R.id.tv_manageable;
      TextView tvManageable = rootView.findViewById(id);
      if (tvManageable == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ConstraintLayout.
      return new FragRolePermissionBinding((ConstraintLayout) rootView, ivCancel, ivCheck,
          ivEditable, ivManageable, lltCheck, lltEditable, lltManageable, tvCheck, tvEditable,
          tvLinkPermissionsSet, tvManageable);
    }
    // Converts the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
