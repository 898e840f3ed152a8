/*
 * Binds the frag_share_dialog layout, whose root must be a ConstraintLayout, to thirteen typed
 * views. inflate builds the tree without attaching it and passes the root to bind. bind finds each
 * id in alphabetical order and builds the binding only when all of them are present. If one is
 * missing, bind stops at it and throws, naming that id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.ShareDialogSwitch;

public final class FragShareDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the fields below are found inside this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout lltCircle;

  /**
   * Field names follow the ids, so llt_copylink becomes lltCopylink while tv_copy_link becomes
   * tvCopyLink; renaming an id in the layout renames the field.
   */
  @NonNull
  public final LinearLayout lltCopylink;

  @NonNull
  public final LinearLayout lltShareCode;

  @NonNull
  public final LinearLayout lltWeixin;

  @NonNull
  public final RelativeLayout rltLayout;

  /**
   * The layout must use ShareDialogSwitch, or a subclass of it, for sw_share, since the lookup
   * result is assigned to that type.
   */
  @NonNull
  public final ShareDialogSwitch swShare;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvShareCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeixin;

  /**
   * Private; instances come only from bind, with every argument already non-null.
   */
  private FragShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivClear, @NonNull LinearLayout lltCircle,
      @NonNull LinearLayout lltCopylink, @NonNull LinearLayout lltShareCode,
      @NonNull LinearLayout lltWeixin, @NonNull RelativeLayout rltLayout,
      @NonNull ShareDialogSwitch swShare, @NonNull TextView tvCircle, @NonNull TextView tvCopyLink,
      @NonNull TextView tvShareCode, @NonNull TextView tvTitle, @NonNull TextView tvWeixin) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivClear = ivClear;
    this.lltCircle = lltCircle;
    this.lltCopylink = lltCopylink;
    this.lltShareCode = lltShareCode;
    this.lltWeixin = lltWeixin;
    this.rltLayout = rltLayout;
    this.swShare = swShare;
    this.tvCircle = tvCircle;
    this.tvCopyLink = tvCopyLink;
    this.tvShareCode = tvShareCode;
    this.tvTitle = tvTitle;
    this.tvWeixin = tvWeixin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; the parent, if
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.frag_share_dialog, parent, false);
    // A true attachToParent requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragShareDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found;
    // the return at the end of the block runs only when all thirteen were found.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llt_circle;
      LinearLayout lltCircle = rootView.findViewById(id);
      if (lltCircle == null) {
        break missingId;
      }

      id = R.id.llt_copylink;
      LinearLayout lltCopylink = rootView.findViewById(id);
      if (lltCopylink == null) {
        break missingId;
      }

      id = R.id.llt_share_code;
      LinearLayout lltShareCode = rootView.findViewById(id);
      if (lltShareCode == null) {
        break missingId;
      }

      id = R.id.llt_weixin;
      LinearLayout lltWeixin = rootView.findViewById(id);
      if (lltWeixin == null) {
        break missingId;
      }

      id = R.id.rlt_layout;
      RelativeLayout rltLayout = rootView.findViewById(id);
      if (rltLayout == null) {
        break missingId;
      }

      // A view of another class under sw_share makes this assignment throw ClassCastException
      // rather than take the missing-id path.
      id = R.id.sw_share;
      ShareDialogSwitch swShare = rootView.findViewById(id);
      if (swShare == null) {
        break missingId;
      }

      id = R.id.tv_circle;
      TextView tvCircle = rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView tvCopyLink = rootView.findViewById(id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_share_code;
      TextView tvShareCode = rootView.findViewById(id);
      if (tvShareCode == null) {
        break missingId;
      }

      // Example: if tv_title is absent, the eleven earlier lookups succeed, this one breaks, and
      // the message names tv_title; tv_weixin is never searched.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_weixin;
      TextView tvWeixin = rootView.findViewById(id);
      if (tvWeixin == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new FragShareDialogBinding((ConstraintLayout) rootView, ivCancel, ivClear, lltCircle,
          lltCopylink, lltShareCode, lltWeixin, rltLayout, swShare, tvCircle, tvCopyLink,
          tvShareCode, tvTitle, tvWeixin);
    }
    // Looks up the resource name of the failed id so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
