/*
 * Binds the frag_dialog_share_code_bitmap layout, whose root is a ConstraintLayout, to nine typed
 * child references: three image views, a relative layout, three text views and two plain views.
 * inflate creates the tree and passes it to bind, which resolves the children one by one in the
 * order they appear below. bind stops at the first absent child with a NullPointerException naming
 * its id. On success every field is non-null and fixed for the life of the binding.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogShareCodeBitmapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout to match the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivShareCode;

  @NonNull
  public final RelativeLayout rltCode;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewLine and viewLine5 are bound as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine5;

  private FragDialogShareCodeBitmapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCancel, @NonNull ImageView ivShareCode,
      @NonNull RelativeLayout rltCode, @NonNull TextView tvDocumentName, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle, @NonNull View viewLine, @NonNull View viewLine5) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.ivShareCode = ivShareCode;
    this.rltCode = rltCode;
    this.tvDocumentName = tvDocumentName;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLine5 = viewLine5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogShareCodeBitmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogShareCodeBitmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; attaching is done by addView below,
    // and a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.frag_dialog_share_code_bitmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogShareCodeBitmapBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Nine lookups, each setting id first; a null result breaks out of this block, so the code
    // after it runs only on failure, while a full success returns from inside.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_share_code;
      ImageView ivShareCode = rootView.findViewById(id);
      if (ivShareCode == null) {
        break missingId;
      }

      id = R.id.rlt_code;
      RelativeLayout rltCode = rootView.findViewById(id);
      if (rltCode == null) {
        break missingId;
      }

      id = R.id.tv_document_name;
      TextView tvDocumentName = rootView.findViewById(id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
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

      id = R.id.view_line_5;
      View viewLine5 = rootView.findViewById(id);
      if (viewLine5 == null) {
        break missingId;
      }

      return new FragDialogShareCodeBitmapBinding((ConstraintLayout) rootView, ivBack, ivCancel,
          ivShareCode, rltCode, tvDocumentName, tvMsg, tvTitle, viewLine, viewLine5);
    }
    // getResourceName itself throws Resources.NotFoundException if id has no resource entry in
    // these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
