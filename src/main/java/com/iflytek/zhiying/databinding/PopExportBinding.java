/*
 * Wraps the pop_export layout, a LinearLayout root holding a CustomColorSeekBar and three
 * TextViews, and exposes each child as a final field. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which resolves every child by id and throws if one is absent, so a constructed instance never
 * holds a null view.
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

public final class PopExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomColorSeekBar cskSeekbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExprotMsg;

  @NonNull
  public final TextView tvTitle;

  private PopExportBinding(@NonNull LinearLayout rootView, @NonNull CustomColorSeekBar cskSeekbar,
      @NonNull TextView tvCancel, @NonNull TextView tvExprotMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cskSeekbar = cskSeekbar;
    this.tvCancel = tvCancel;
    this.tvExprotMsg = tvExprotMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params and the root is not
   * attached.
   */
  @NonNull
  public static PopExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater and the view is added by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so on break it still holds the id of the first child
    // that was not found, and the exception names exactly that view.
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PopExportBinding((LinearLayout) rootView, cskSeekbar, tvCancel, tvExprotMsg,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
