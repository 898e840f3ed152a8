/*
 * Binds the download dialog: a custom seek bar, a cancel text and a title text under a
 * LinearLayout root. inflate builds the tree and bind finds the three views and constructs the
 * binding, or throws with the resource name of the first id it could not find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

public final class DialogDownloadFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomColorSeekBar cskSeekbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private DialogDownloadFileBinding(@NonNull LinearLayout rootView,
      @NonNull CustomColorSeekBar cskSeekbar, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cskSeekbar = cskSeekbar;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes stay unapplied until the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView attaches it, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_download_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id is set before each lookup, so a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.csk_seekbar;
      CustomColorSeekBar cskSeekbar = (CustomColorSeekBar) rootView.findViewById(id);
      if (cskSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new DialogDownloadFileBinding((LinearLayout) rootView, cskSeekbar, tvCancel, tvTitle);
    }
    // Produces a name such as package:id/csk_seekbar for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
