/*
 * Binds the delete-comment dialog, which holds a cancel text and a delete text under a
 * LinearLayout root. inflate passes the tree to bind, which returns the binding only when both
 * views are found and otherwise throws with the missing id's name.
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

public final class DialogDeleteCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelComment;

  private DialogDeleteCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDelComment) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDelComment = tvDelComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual: addView runs only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_delete_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // tv_cancel is checked first, so if both views are missing only that id is reported.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_del_comment;
      TextView tvDelComment = (TextView) rootView.findViewById(id);
      if (tvDelComment == null) {
        break missingId;
      }

      return new DialogDeleteCommentBinding((LinearLayout) rootView, tvCancel, tvDelComment);
    }
    // Turns the id into a name such as package:id/tv_del_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
