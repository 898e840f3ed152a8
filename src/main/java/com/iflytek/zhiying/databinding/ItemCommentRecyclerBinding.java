/*
 * Binds the item_comment_recycler layout, whose root must be a ConstraintLayout, to two
 * RecyclerViews and two TextViews. inflate builds the tree and passes the root to bind. bind finds
 * the four ids in order and either constructs the binding or throws, naming the first id it could
 * not find.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ItemCommentRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four public views are located inside rootView by id in bind and are non-null for the life
   * of the binding.
   */
  @NonNull
  public final RecyclerView rlvDocument;

  @NonNull
  public final RecyclerView rlvUserInfo;

  @NonNull
  public final TextView tvDocument;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Private; only bind creates instances, after all four lookups succeed.
   */
  private ItemCommentRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlvDocument, @NonNull RecyclerView rlvUserInfo,
      @NonNull TextView tvDocument, @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.rlvDocument = rlvDocument;
    this.rlvUserInfo = rlvUserInfo;
    this.tvDocument = tvDocument;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than the parent; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_comment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentRecyclerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is assigned before each search, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.rlv_document;
      RecyclerView rlvDocument = rootView.findViewById(id);
      if (rlvDocument == null) {
        break missingId;
      }

      id = R.id.rlv_user_info;
      RecyclerView rlvUserInfo = rootView.findViewById(id);
      if (rlvUserInfo == null) {
        break missingId;
      }

      // Example: if both RecyclerViews are found but tv_document is absent, the break happens
      // here, the message names tv_document, and tv_user_info is never searched.
      id = R.id.tv_document;
      TextView tvDocument = rootView.findViewById(id);
      if (tvDocument == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ConstraintLayout.
      return new ItemCommentRecyclerBinding((ConstraintLayout) rootView, rlvDocument, rlvUserInfo,
          tvDocument, tvUserInfo);
    }
    // Turns the failed id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
