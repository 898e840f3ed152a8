/*
 * Wraps the dialog_upload_layout layout in a ViewBinding that exposes its LinearLayout root and
 * six child views as public final fields. Either inflate overload builds the view tree and hands
 * its root to bind, which looks up each child by id and builds the binding only when all six are
 * found; otherwise it throws. Callers that already hold an inflated view can call bind directly.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class DialogUploadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDoNotTip;

  @NonNull
  public final LinearLayout lltBottom;

  @NonNull
  public final TextView tvCancelUpload;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private DialogUploadLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbDoNotTip,
      @NonNull LinearLayout lltBottom, @NonNull TextView tvCancelUpload,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbDoNotTip = cbDoNotTip;
    this.lltBottom = lltBottom;
    this.tvCancelUpload = tvCancelUpload;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // afterwards keeps the returned view the inflated root rather than the parent. With
    // attachToParent true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.dialog_upload_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.cb_do_not_tip;
      CheckBox cbDoNotTip = rootView.findViewById(id);
      if (cbDoNotTip == null) {
        break missingId;
      }

      id = R.id.llt_bottom;
      LinearLayout lltBottom = rootView.findViewById(id);
      if (lltBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel_upload;
      TextView tvCancelUpload = rootView.findViewById(id);
      if (tvCancelUpload == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new DialogUploadLayoutBinding((LinearLayout) rootView, cbDoNotTip, lltBottom,
          tvCancelUpload, tvConfirm, tvTitle, viewLine);
    }
    // Converts the numeric id into its resource name, so a missing llt_bottom, for example, is
    // reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
