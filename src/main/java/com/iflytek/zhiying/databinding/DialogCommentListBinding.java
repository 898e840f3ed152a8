/*
 * Binds the dialog_comment_list layout, whose RelativeLayout root holds a RecyclerView comment
 * list, icons, text views and a plain divider view. The inflate methods create the tree and pass
 * its root to bind. bind looks up ten views by id in order and reuses the root itself as rltRoot.
 * It then builds the object with eleven view fields plus rootView. A missing id throws
 * NullPointerException before any object is made.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class DialogCommentListBinding implements ViewBinding {
  /**
   * Is the same instance as rltRoot; both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCommentClear;

  @NonNull
  public final ImageView ivCommentDown;

  @NonNull
  public final ImageView ivCommentQuote;

  @NonNull
  public final RelativeLayout rltCommentText;

  /**
   * Is filled without a lookup, since bind casts the root itself into this field.
   */
  @NonNull
  public final RelativeLayout rltRoot;

  /**
   * Is only found here; no adapter or layout manager is attached in this class.
   */
  @NonNull
  public final RecyclerView rlvCommentList;

  @NonNull
  public final FrameLayout rtLayout;

  @NonNull
  public final TextView tvAddComment;

  @NonNull
  public final TextView tvAllComment;

  @NonNull
  public final TextView tvCommentText;

  /**
   * Is typed as plain View, so any view kind with the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private DialogCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCommentClear, @NonNull ImageView ivCommentDown,
      @NonNull ImageView ivCommentQuote, @NonNull RelativeLayout rltCommentText,
      @NonNull RelativeLayout rltRoot, @NonNull RecyclerView rlvCommentList,
      @NonNull FrameLayout rtLayout, @NonNull TextView tvAddComment, @NonNull TextView tvAllComment,
      @NonNull TextView tvCommentText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCommentClear = ivCommentClear;
    this.ivCommentDown = ivCommentDown;
    this.ivCommentQuote = ivCommentQuote;
    this.rltCommentText = rltCommentText;
    this.rltRoot = rltRoot;
    this.rlvCommentList = rlvCommentList;
    this.rtLayout = rtLayout;
    this.tvAddComment = tvAddComment;
    this.tvAllComment = tvAllComment;
    this.tvCommentText = tvCommentText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equals the three-argument form with a null parent and no attaching, so the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached in every case; the parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_comment_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups stop at the first miss; if iv_comment_clear exists but iv_comment_down does not, id
    // holds R.id.iv_comment_down and no later view is checked.
    missingId: {
      id = R.id.iv_comment_clear;
      ImageView ivCommentClear = rootView.findViewById(id);
      if (ivCommentClear == null) {
        break missingId;
      }

      id = R.id.iv_comment_down;
      ImageView ivCommentDown = rootView.findViewById(id);
      if (ivCommentDown == null) {
        break missingId;
      }

      id = R.id.iv_comment_quote;
      ImageView ivCommentQuote = rootView.findViewById(id);
      if (ivCommentQuote == null) {
        break missingId;
      }

      id = R.id.rlt_comment_text;
      RelativeLayout rltCommentText = rootView.findViewById(id);
      if (rltCommentText == null) {
        break missingId;
      }

      // The root's own id is not looked up, so this step cannot fail, but the cast throws
      // ClassCastException if the root is not a RelativeLayout, before the later lookups run.
      RelativeLayout rltRoot = (RelativeLayout) rootView;

      id = R.id.rlv_comment_list;
      RecyclerView rlvCommentList = rootView.findViewById(id);
      if (rlvCommentList == null) {
        break missingId;
      }

      id = R.id.rt_layout;
      FrameLayout rtLayout = rootView.findViewById(id);
      if (rtLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_comment;
      TextView tvAddComment = rootView.findViewById(id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.tv_all_comment;
      TextView tvAllComment = rootView.findViewById(id);
      if (tvAllComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_text;
      TextView tvCommentText = rootView.findViewById(id);
      if (tvCommentText == null) {
        break missingId;
      }

      id = R.id.view_line;
      // findViewById also searches the root, so any view in the tree with the view_line id, of any
      // type, passes.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Casts the same rootView again, and the result is both the root and rltRoot.
      return new DialogCommentListBinding((RelativeLayout) rootView, ivCommentClear, ivCommentDown,
          ivCommentQuote, rltCommentText, rltRoot, rlvCommentList, rtLayout, tvAddComment,
          tvAllComment, tvCommentText, viewLine);
    }
    // Maps the failing id to a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
