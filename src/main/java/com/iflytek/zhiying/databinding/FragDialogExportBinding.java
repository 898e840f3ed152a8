/*
 * Binds the frag_dialog_export layout: a RelativeLayout root containing a CustomColorSeekBar and
 * title, cancel and message text views. inflate builds the tree and passes it to bind. bind finds
 * the four children by ID and keeps them in public final fields. A child that cannot be found ends
 * bind with NullPointerException naming its resource.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

public final class FragDialogExportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as the app's own seek bar type, so its specific methods are available without a cast.
   */
  @NonNull
  public final CustomColorSeekBar cskSeekbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExprotMsg;

  @NonNull
  public final TextView tvTitle;

  private FragDialogExportBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomColorSeekBar cskSeekbar, @NonNull TextView tvCancel,
      @NonNull TextView tvExprotMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cskSeekbar = cskSeekbar;
    this.tvCancel = tvCancel;
    this.tvExprotMsg = tvExprotMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; any parent only provides layout params, and addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.frag_dialog_export, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogExportBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups stop at the first null, leaving id set to that view's ID. For example, if
    // csk_seekbar is missing, no other view is looked up and the message names csk_seekbar.
    missingId: {
      id = R.id.csk_seekbar;
      CustomColorSeekBar cskSeekbar = rootView.findViewById(id);
      if (cskSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_exprot_msg;
      TextView tvExprotMsg = rootView.findViewById(id);
      if (tvExprotMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragDialogExportBinding((RelativeLayout) rootView, cskSeekbar, tvCancel,
          tvExprotMsg, tvTitle);
    }
    // Looks up the resource name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
