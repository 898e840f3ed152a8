/*
 * Binds the comment-sending dialog: a CustomCommentWebView, three action icons and an inner
 * LinearLayout, under a LinearLayout root. bind looks up the five children in field order and
 * either builds the binding through the private constructor or throws naming the first id it could
 * not find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.widget.CustomCommentWebView;

public final class DialogDcoumentSendCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCommentWebView cwvLayout;

  @NonNull
  public final ImageView ivDocumentCommentAt;

  @NonNull
  public final ImageView ivDocumentCommentKeyboard;

  @NonNull
  public final ImageView ivDocumentCommentSend;

  @NonNull
  public final LinearLayout lltComment;

  /**
   * Private so every instance comes from bind with all five views already checked for null.
   */
  private DialogDcoumentSendCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCommentWebView cwvLayout, @NonNull ImageView ivDocumentCommentAt,
      @NonNull ImageView ivDocumentCommentKeyboard, @NonNull ImageView ivDocumentCommentSend,
      @NonNull LinearLayout lltComment) {
    this.rootView = rootView;
    this.cwvLayout = cwvLayout;
    this.ivDocumentCommentAt = ivDocumentCommentAt;
    this.ivDocumentCommentKeyboard = ivDocumentCommentKeyboard;
    this.ivDocumentCommentSend = ivDocumentCommentSend;
    this.lltComment = lltComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout, so callers can use the root as a layout without casting.
    return rootView;
  }

  @NonNull
  public static DialogDcoumentSendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not applied until the dialog attaches
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDcoumentSendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dcoument_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDcoumentSendCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id tracks the current lookup, so a break carries the missing view's id to the exception.
    missingId: {
      id = R.id.cwv_layout;
      // The cast requires the layout to declare this custom web view class or a subclass; another
      // type throws ClassCastException.
      CustomCommentWebView cwvLayout = (CustomCommentWebView) rootView.findViewById(id);
      if (cwvLayout == null) {
        break missingId;
      }

      id = R.id.iv_document_comment_at;
      ImageView ivDocumentCommentAt = (ImageView) rootView.findViewById(id);
      if (ivDocumentCommentAt == null) {
        break missingId;
      }

      id = R.id.iv_document_comment_keyboard;
      ImageView ivDocumentCommentKeyboard = (ImageView) rootView.findViewById(id);
      if (ivDocumentCommentKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_document_comment_send;
      ImageView ivDocumentCommentSend = (ImageView) rootView.findViewById(id);
      if (ivDocumentCommentSend == null) {
        break missingId;
      }

      id = R.id.llt_comment;
      LinearLayout lltComment = (LinearLayout) rootView.findViewById(id);
      if (lltComment == null) {
        break missingId;
      }

      return new DialogDcoumentSendCommentBinding((LinearLayout) rootView, cwvLayout,
          ivDocumentCommentAt, ivDocumentCommentKeyboard, ivDocumentCommentSend, lltComment);
    }
    // The message uses the full resource name, such as package:id/llt_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
