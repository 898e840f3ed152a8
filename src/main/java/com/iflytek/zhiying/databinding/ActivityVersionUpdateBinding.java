/*
 * Gives typed access to the twelve views of the activity_version_update layout, whose root is a
 * RelativeLayout. The inflate methods create the tree from the layout resource and hand the root
 * to bind. bind searches for each view by id in field order and builds the object only when every
 * one is found. Otherwise it throws a NullPointerException that names the first missing id. The
 * object then keeps those references, including the progress bar and the text views, with no later
 * lookups.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ActivityVersionUpdateBinding implements ViewBinding {
  /**
   * Is the view given to bind, cast to RelativeLayout, and it is returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final LinearLayout lltBtm;

  @NonNull
  public final LinearLayout lltLayout;

  /**
   * Is found by R.id.progress_bar like the others, so a layout without it fails in bind rather
   * than on first use.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rltLayout;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final RelativeLayout rlvNewVersion;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionMsg;

  @NonNull
  public final TextView tvVersionPercentage;

  @NonNull
  public final TextView tvVersionUpdate;

  private ActivityVersionUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivNewVersion, @NonNull LinearLayout lltBtm,
      @NonNull LinearLayout lltLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rltLayout, @NonNull RelativeLayout rltTitle,
      @NonNull RelativeLayout rlvNewVersion, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionMsg, @NonNull TextView tvVersionPercentage,
      @NonNull TextView tvVersionUpdate) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNewVersion = ivNewVersion;
    this.lltBtm = lltBtm;
    this.lltLayout = lltLayout;
    this.progressBar = progressBar;
    this.rltLayout = rltLayout;
    this.rltTitle = rltTitle;
    this.rlvNewVersion = rlvNewVersion;
    this.tvVersion = tvVersion;
    this.tvVersionMsg = tvVersionMsg;
    this.tvVersionPercentage = tvVersionPercentage;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached until the
    // caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the parent argument only shapes layout params, and any attaching
    // happens in the step after this.
    View root = inflater.inflate(R.layout.activity_version_update, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Twelve lookups run in this order; if iv_back exists but iv_new_version does not, the block
    // exits with id equal to R.id.iv_new_version and the later ten ids are never checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_new_version;
      ImageView ivNewVersion = rootView.findViewById(id);
      if (ivNewVersion == null) {
        break missingId;
      }

      id = R.id.llt_btm;
      LinearLayout lltBtm = rootView.findViewById(id);
      if (lltBtm == null) {
        break missingId;
      }

      id = R.id.llt_layout;
      LinearLayout lltLayout = rootView.findViewById(id);
      if (lltLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findViewById returns null when no view in the tree has the id, and this type check happens
      // only through the assignment's declared type.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlt_layout;
      RelativeLayout rltLayout = rootView.findViewById(id);
      if (rltLayout == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = rootView.findViewById(id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.rlv_new_version;
      RelativeLayout rlvNewVersion = rootView.findViewById(id);
      if (rlvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_msg;
      TextView tvVersionMsg = rootView.findViewById(id);
      if (tvVersionMsg == null) {
        break missingId;
      }

      id = R.id.tv_version_percentage;
      TextView tvVersionPercentage = rootView.findViewById(id);
      if (tvVersionPercentage == null) {
        break missingId;
      }

      id = R.id.tv_version_update;
      TextView tvVersionUpdate = rootView.findViewById(id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the layout root is another
      // kind of view, even when all twelve views were found.
      return new ActivityVersionUpdateBinding((RelativeLayout) rootView, ivBack, ivNewVersion,
          lltBtm, lltLayout, progressBar, rltLayout, rltTitle, rlvNewVersion, tvVersion,
          tvVersionMsg, tvVersionPercentage, tvVersionUpdate);
    }
    // The resource name of the failing id, in the form package:id/entry, is appended to the
    // message so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
