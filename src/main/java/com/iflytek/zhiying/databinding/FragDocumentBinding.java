/*
 * Gives typed access to the views of the frag_document layout. Both inflate overloads create the
 * layout and hand its root to bind. bind looks up every required child by id and wraps three
 * included sub-layouts in their own binding objects. It throws a NullPointerException naming the
 * first id it cannot find. The resulting object holds final references, so callers read views from
 * its fields instead of searching the tree again.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUploadFile;

  /**
   * Holds the binding of the included layout_confine sub-layout, not a raw view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutDocumentConfineBinding layoutConfine;

  @NonNull
  public final RecyclerLayoutBinding layoutRecycler;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  /**
   * This is the same object as the root view, because bind casts the root rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout lltRoot;

  @NonNull
  public final LinearLayout rltExtractFileMsg;

  @NonNull
  public final TextView tvClickRefresh;

  @NonNull
  public final TextView tvExtractFileBtmMsg;

  @NonNull
  public final TextView tvExtractFileMsg;

  /**
   * Private, so instances come only from bind, after every reference has passed its null check.
   */
  private FragDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUploadFile,
      @NonNull LayoutDocumentConfineBinding layoutConfine,
      @NonNull RecyclerLayoutBinding layoutRecycler, @NonNull LayoutTitleBinding layoutTitle,
      @NonNull LinearLayout lltRoot, @NonNull LinearLayout rltExtractFileMsg,
      @NonNull TextView tvClickRefresh, @NonNull TextView tvExtractFileBtmMsg,
      @NonNull TextView tvExtractFileMsg) {
    this.rootView = rootView;
    this.ivUploadFile = ivUploadFile;
    this.layoutConfine = layoutConfine;
    this.layoutRecycler = layoutRecycler;
    this.layoutTitle = layoutTitle;
    this.lltRoot = lltRoot;
    this.rltExtractFileMsg = rltExtractFileMsg;
    this.tvClickRefresh = tvClickRefresh;
    this.tvExtractFileBtmMsg = tvExtractFileBtmMsg;
    this.tvExtractFileMsg = tvExtractFileMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no parent to build its layout parameters from and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root itself is returned, and attaching is done by
    // hand below. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.frag_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labelled block skips the constructor and jumps to the throw below, with id
    // still holding the last id tried.
    missingId: {
      id = R.id.iv_upload_file;
      ImageView ivUploadFile = rootView.findViewById(id);
      if (ivUploadFile == null) {
        break missingId;
      }

      id = R.id.layout_confine;
      View layoutConfine = rootView.findViewById(id);
      if (layoutConfine == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method unchanged.
      LayoutDocumentConfineBinding binding_layoutConfine = LayoutDocumentConfineBinding.bind(layoutConfine);

      id = R.id.layout_recycler;
      View layoutRecycler = rootView.findViewById(id);
      if (layoutRecycler == null) {
        break missingId;
      }
      RecyclerLayoutBinding binding_layoutRecycler = RecyclerLayoutBinding.bind(layoutRecycler);

      id = R.id.layout_title;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_layoutTitle = LayoutTitleBinding.bind(layoutTitle);

      // This view is neither looked up nor null-checked. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout lltRoot = (LinearLayout) rootView;

      id = R.id.rlt_extract_file_msg;
      LinearLayout rltExtractFileMsg = rootView.findViewById(id);
      if (rltExtractFileMsg == null) {
        break missingId;
      }

      id = R.id.tv_click_refresh;
      TextView tvClickRefresh = rootView.findViewById(id);
      if (tvClickRefresh == null) {
        break missingId;
      }

      id = R.id.tv_extract_file_btm_msg;
      TextView tvExtractFileBtmMsg = rootView.findViewById(id);
      if (tvExtractFileBtmMsg == null) {
        break missingId;
      }

      id = R.id.tv_extract_file_msg;
      TextView tvExtractFileMsg = rootView.findViewById(id);
      if (tvExtractFileMsg == null) {
        break missingId;
      }

      return new FragDocumentBinding((LinearLayout) rootView, ivUploadFile, binding_layoutConfine,
          binding_layoutRecycler, binding_layoutTitle, lltRoot, rltExtractFileMsg, tvClickRefresh,
          tvExtractFileBtmMsg, tvExtractFileMsg);
    }
    // For example, if layout_recycler is the first view not found, id still equals
    // R.id.layout_recycler, and getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
