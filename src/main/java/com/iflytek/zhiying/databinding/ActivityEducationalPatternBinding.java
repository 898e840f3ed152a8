/*
 * Ties the views of the educational pattern screen's layout to typed fields, so callers never look
 * them up by id themselves. Either inflate overload builds the view tree from the layout resource
 * and passes its root to bind. bind finds each required child in a fixed order and stops at the
 * first one absent, throwing a NullPointerException that names it. When all are found it builds
 * the binding, which keeps the root and sixteen child views in final fields that never change, and
 * getRoot hands that root back for display.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

/**
 * Instances come only from bind, directly or through inflate, so every field is non-null once a
 * caller holds one.
 */
public final class ActivityEducationalPatternBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, so a layout whose top element is another
   * class fails with ClassCastException inside bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icBlackBack;

  @NonNull
  public final ImageView ivBlackHelp;

  @NonNull
  public final ImageView ivEducationalPattern;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final RelativeLayout rltBinding;

  @NonNull
  public final RelativeLayout rltBindingFailed;

  @NonNull
  public final RelativeLayout rltBindingOnesoft;

  /**
   * Typed as LinearLayout while the other rlt fields are RelativeLayout; bind reads it with the
   * same type, so the field, the local in bind and the layout element must all change together.
   */
  @NonNull
  public final LinearLayout rltBindingSuccess;

  @NonNull
  public final TextView tvBinding;

  @NonNull
  public final TextView tvBindingEducationalPattern;

  @NonNull
  public final TextView tvCancelBinding;

  @NonNull
  public final TextView tvFialed;

  @NonNull
  public final TextView tvFialedMsg;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and only reached from bind, after every argument has passed its null check.
   */
  private ActivityEducationalPatternBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icBlackBack, @NonNull ImageView ivBlackHelp,
      @NonNull ImageView ivEducationalPattern, @NonNull ImageView ivFailed,
      @NonNull ImageView ivSuccess, @NonNull RelativeLayout rltBinding,
      @NonNull RelativeLayout rltBindingFailed, @NonNull RelativeLayout rltBindingOnesoft,
      @NonNull LinearLayout rltBindingSuccess, @NonNull TextView tvBinding,
      @NonNull TextView tvBindingEducationalPattern, @NonNull TextView tvCancelBinding,
      @NonNull TextView tvFialed, @NonNull TextView tvFialedMsg, @NonNull TextView tvSuccess,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icBlackBack = icBlackBack;
    this.ivBlackHelp = ivBlackHelp;
    this.ivEducationalPattern = ivEducationalPattern;
    this.ivFailed = ivFailed;
    this.ivSuccess = ivSuccess;
    this.rltBinding = rltBinding;
    this.rltBindingFailed = rltBindingFailed;
    this.rltBindingOnesoft = rltBindingOnesoft;
    this.rltBindingSuccess = rltBindingSuccess;
    this.tvBinding = tvBinding;
    this.tvBindingEducationalPattern = tvBindingEducationalPattern;
    this.tvCancelBinding = tvCancelBinding;
    this.tvFialed = tvFialed;
    this.tvFialedMsg = tvFialedMsg;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root on every call; no view is created here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not built against any container and
   * nothing is attached.
   */
  @NonNull
  public static ActivityEducationalPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEducationalPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false: with true, the inflater would return the parent instead
    // of the new root, and bind would then search and cast the wrong view. The parent is still
    // passed so the inflater can build layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_educational_pattern, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, but it must be the layout's own root because of the cast
   * below; findViewById searches that view and all its descendants.
   */
  @NonNull
  public static ActivityEducationalPatternBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every successful path returns from inside this block, so leaving it by break is the only way
    // to reach the throw below.
    missingId: {
      // The order of these lookups sets which id is reported: if both iv_failed and tv_title are
      // absent, the loop breaks at iv_failed and tv_title is never searched, so the message names
      // iv_failed.
      id = R.id.ic_black_back;
      ImageView icBlackBack = rootView.findViewById(id);
      if (icBlackBack == null) {
        break missingId;
      }

      id = R.id.iv_black_help;
      ImageView ivBlackHelp = rootView.findViewById(id);
      if (ivBlackHelp == null) {
        break missingId;
      }

      id = R.id.iv_educational_pattern;
      ImageView ivEducationalPattern = rootView.findViewById(id);
      if (ivEducationalPattern == null) {
        break missingId;
      }

      id = R.id.iv_failed;
      ImageView ivFailed = rootView.findViewById(id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.rlt_binding;
      RelativeLayout rltBinding = rootView.findViewById(id);
      if (rltBinding == null) {
        break missingId;
      }

      id = R.id.rlt_binding_failed;
      RelativeLayout rltBindingFailed = rootView.findViewById(id);
      if (rltBindingFailed == null) {
        break missingId;
      }

      id = R.id.rlt_binding_onesoft;
      RelativeLayout rltBindingOnesoft = rootView.findViewById(id);
      if (rltBindingOnesoft == null) {
        break missingId;
      }

      id = R.id.rlt_binding_success;
      LinearLayout rltBindingSuccess = rootView.findViewById(id);
      if (rltBindingSuccess == null) {
        break missingId;
      }

      id = R.id.tv_binding;
      TextView tvBinding = rootView.findViewById(id);
      if (tvBinding == null) {
        break missingId;
      }

      id = R.id.tv_binding_educational_pattern;
      TextView tvBindingEducationalPattern = rootView.findViewById(id);
      if (tvBindingEducationalPattern == null) {
        break missingId;
      }

      id = R.id.tv_cancel_binding;
      TextView tvCancelBinding = rootView.findViewById(id);
      if (tvCancelBinding == null) {
        break missingId;
      }

      id = R.id.tv_fialed;
      TextView tvFialed = rootView.findViewById(id);
      if (tvFialed == null) {
        break missingId;
      }

      id = R.id.tv_fialed_msg;
      TextView tvFialedMsg = rootView.findViewById(id);
      if (tvFialedMsg == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = rootView.findViewById(id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after all sixteen lookups succeed, so a missing child is reported
      // ahead of a wrong root class.
      return new ActivityEducationalPatternBinding((LinearLayout) rootView, icBlackBack,
          ivBlackHelp, ivEducationalPattern, ivFailed, ivSuccess, rltBinding, rltBindingFailed,
          rltBindingOnesoft, rltBindingSuccess, tvBinding, tvBindingEducationalPattern,
          tvCancelBinding, tvFialed, tvFialedMsg, tvSuccess, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, which reads
    // better in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps any binding with a null field from reaching a
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
