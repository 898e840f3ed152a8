/*
 * Gives typed access to the views of the dialog_upload_file layout. inflate builds the view tree
 * and hands its root to bind. bind looks up five child views by ID and stores them, with the root,
 * in final fields. Callers either inflate a fresh tree or bind one that already exists. Either
 * way, later code reads these fields instead of calling findViewById again.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class DialogUploadFileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectPositive;

  @NonNull
  public final CheckBox cbUploadFile;

  @NonNull
  public final ImageView splitVertical2;

  @NonNull
  public final TextView tvUploadFileMsg;

  private DialogUploadFileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSelectNegative, @NonNull TextView btnSelectPositive,
      @NonNull CheckBox cbUploadFile, @NonNull ImageView splitVertical2,
      @NonNull TextView tvUploadFileMsg) {
    this.rootView = rootView;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.cbUploadFile = cbUploadFile;
    this.splitVertical2 = splitVertical2;
    this.tvUploadFileMsg = tvUploadFileMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the tree is built standalone and the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent only supplies matching layout params;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_upload_file, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadFileBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that view's
    // ID, skipping the constructor. For example, if cb_upload_file is absent, both buttons are
    // found and then id equals R.id.cb_upload_file when the throw below is reached.
    missingId: {
      id = R.id.btn_selectNegative;
      TextView btnSelectNegative = rootView.findViewById(id);
      if (btnSelectNegative == null) {
        break missingId;
      }

      id = R.id.btn_selectPositive;
      TextView btnSelectPositive = rootView.findViewById(id);
      if (btnSelectPositive == null) {
        break missingId;
      }

      id = R.id.cb_upload_file;
      CheckBox cbUploadFile = rootView.findViewById(id);
      if (cbUploadFile == null) {
        break missingId;
      }

      id = R.id.split_vertical2;
      ImageView splitVertical2 = rootView.findViewById(id);
      if (splitVertical2 == null) {
        break missingId;
      }

      id = R.id.tv_upload_file_msg;
      TextView tvUploadFileMsg = rootView.findViewById(id);
      if (tvUploadFileMsg == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new DialogUploadFileBinding((RelativeLayout) rootView, btnSelectNegative,
          btnSelectPositive, cbUploadFile, splitVertical2, tvUploadFileMsg);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
