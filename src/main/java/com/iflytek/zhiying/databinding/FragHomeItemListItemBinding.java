/*
 * Binds the frag_home_item_list_item layout, whose root is a RelativeLayout, to eleven typed child
 * fields. inflate creates the tree from the layout resource and passes it to bind. bind resolves
 * every child by ID in a fixed order and either returns a fully populated instance or throws on
 * the first absent view. Every field is final and set only through the private constructor, so a
 * returned binding never holds a null view.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragHomeItemListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDocumentCollect;

  @NonNull
  public final ImageView ivHomeDocumentIcon;

  @NonNull
  public final ImageView ivHomeDocumentMore;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout lltContent;

  @NonNull
  public final LinearLayout lltRight;

  @NonNull
  public final TextView tvDocumentLimit;

  @NonNull
  public final TextView tvDocumentSize;

  @NonNull
  public final TextView tvHomeDocumentName;

  @NonNull
  public final TextView tvHomeDocumentTime;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private FragHomeItemListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDocumentCollect, @NonNull ImageView ivHomeDocumentIcon,
      @NonNull ImageView ivHomeDocumentMore, @NonNull ImageView ivNew, @NonNull ImageView ivSelect,
      @NonNull LinearLayout lltContent, @NonNull LinearLayout lltRight,
      @NonNull TextView tvDocumentLimit, @NonNull TextView tvDocumentSize,
      @NonNull TextView tvHomeDocumentName, @NonNull TextView tvHomeDocumentTime) {
    this.rootView = rootView;
    this.ivDocumentCollect = ivDocumentCollect;
    this.ivHomeDocumentIcon = ivHomeDocumentIcon;
    this.ivHomeDocumentMore = ivHomeDocumentMore;
    this.ivNew = ivNew;
    this.ivSelect = ivSelect;
    this.lltContent = lltContent;
    this.lltRight = lltRight;
    this.tvDocumentLimit = tvDocumentLimit;
    this.tvDocumentSize = tvDocumentSize;
    this.tvHomeDocumentName = tvHomeDocumentName;
    this.tvHomeDocumentTime = tvHomeDocumentTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHomeItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a tree with no parent and no attachment. The root's layout_ attributes then
    // have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here even when the caller wants attachment, so the parent only
    // supplies layout params. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_home_item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHomeItemListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first. A break therefore leaves id naming the first view
    // not found, in the order checked below.
    missingId: {
      id = R.id.iv_document_collect;
      // findViewById searches rootView and its descendants. If the matching view is not an
      // ImageView, the assignment throws ClassCastException rather than breaking out.
      ImageView ivDocumentCollect = rootView.findViewById(id);
      if (ivDocumentCollect == null) {
        break missingId;
      }

      id = R.id.iv_home_document_icon;
      ImageView ivHomeDocumentIcon = rootView.findViewById(id);
      if (ivHomeDocumentIcon == null) {
        break missingId;
      }

      id = R.id.iv_home_document_more;
      ImageView ivHomeDocumentMore = rootView.findViewById(id);
      if (ivHomeDocumentMore == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llt_content;
      LinearLayout lltContent = rootView.findViewById(id);
      if (lltContent == null) {
        break missingId;
      }

      id = R.id.llt_right;
      LinearLayout lltRight = rootView.findViewById(id);
      if (lltRight == null) {
        break missingId;
      }

      id = R.id.tv_document_limit;
      TextView tvDocumentLimit = rootView.findViewById(id);
      if (tvDocumentLimit == null) {
        break missingId;
      }

      id = R.id.tv_document_size;
      TextView tvDocumentSize = rootView.findViewById(id);
      if (tvDocumentSize == null) {
        break missingId;
      }

      id = R.id.tv_home_document_name;
      TextView tvHomeDocumentName = rootView.findViewById(id);
      if (tvHomeDocumentName == null) {
        break missingId;
      }

      id = R.id.tv_home_document_time;
      TextView tvHomeDocumentTime = rootView.findViewById(id);
      if (tvHomeDocumentTime == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragHomeItemListItemBinding((RelativeLayout) rootView, ivDocumentCollect,
          ivHomeDocumentIcon, ivHomeDocumentMore, ivNew, ivSelect, lltContent, lltRight,
          tvDocumentLimit, tvDocumentSize, tvHomeDocumentName, tvHomeDocumentTime);
    }
    // Example: if tv_document_size is absent, id still holds R.id.tv_document_size. The message
    // then reads "Missing required view with ID: " followed by its name in
    // package:id/tv_document_size form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
