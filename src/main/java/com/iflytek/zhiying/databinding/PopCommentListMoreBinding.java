/*
 * Binds pop_comment_list_more, a RelativeLayout root with three required RelativeLayout children
 * for copy, delete and revert. inflate builds the tree and passes it to bind. bind resolves the
 * children in that order and throws on the first one missing, naming it.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class PopCommentListMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rltCopy;

  @NonNull
  public final RelativeLayout rltDelete;

  @NonNull
  public final RelativeLayout rltRevert;

  private PopCommentListMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rltCopy, @NonNull RelativeLayout rltDelete,
      @NonNull RelativeLayout rltRevert) {
    this.rootView = rootView;
    this.rltCopy = rltCopy;
    this.rltDelete = rltDelete;
    this.rltRevert = rltRevert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCommentListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCommentListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching so it gets matching layout params.
    // It is added only if attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_comment_list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCommentListMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If rlt_delete and rlt_revert were both absent, id would still hold rlt_delete when the block
    // is left, so only that name would appear in the message.
    missingId: {
      id = R.id.rlt_copy;
      RelativeLayout rltCopy = rootView.findViewById(id);
      if (rltCopy == null) {
        break missingId;
      }

      id = R.id.rlt_delete;
      RelativeLayout rltDelete = rootView.findViewById(id);
      if (rltDelete == null) {
        break missingId;
      }

      id = R.id.rlt_revert;
      RelativeLayout rltRevert = rootView.findViewById(id);
      if (rltRevert == null) {
        break missingId;
      }

      // The cast fixes the root type to RelativeLayout, and a different root throws
      // ClassCastException. getRoot returns this same view.
      return new PopCommentListMoreBinding((RelativeLayout) rootView, rltCopy, rltDelete,
          rltRevert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
