/*
 * Binds the frag_home_item_top layout to eleven typed fields, one of them the custom BadgeView.
 * inflate creates the tree and hands it to bind, which resolves each required child by ID in a
 * fixed order and returns only when all are found. The root LinearLayout is also exposed as
 * lltHomeTop, so that field and getRoot share one object. A missing child ends binding with an
 * exception naming its resource ID.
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
import com.iflytek.zhiying.widget.BadgeView;

public final class FragHomeItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView bvLayout;

  @NonNull
  public final ImageView ivHomeScan;

  @NonNull
  public final ImageView ivMessageNotification;

  /**
   * Same object as rootView. bind assigns it from the root without a lookup.
   */
  @NonNull
  public final LinearLayout lltHomeTop;

  @NonNull
  public final RelativeLayout rltLayout;

  @NonNull
  public final RelativeLayout rltUploadFiles;

  @NonNull
  public final RelativeLayout rlvHomeSearch;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvCloudUpload;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvExtractTheFile;

  private FragHomeItemTopBinding(@NonNull LinearLayout rootView, @NonNull BadgeView bvLayout,
      @NonNull ImageView ivHomeScan, @NonNull ImageView ivMessageNotification,
      @NonNull LinearLayout lltHomeTop, @NonNull RelativeLayout rltLayout,
      @NonNull RelativeLayout rltUploadFiles, @NonNull RelativeLayout rlvHomeSearch,
      @NonNull TextView tvCast, @NonNull TextView tvCloudUpload, @NonNull TextView tvCollect,
      @NonNull TextView tvExtractTheFile) {
    this.rootView = rootView;
    this.bvLayout = bvLayout;
    this.ivHomeScan = ivHomeScan;
    this.ivMessageNotification = ivMessageNotification;
    this.lltHomeTop = lltHomeTop;
    this.rltLayout = rltLayout;
    this.rltUploadFiles = rltUploadFiles;
    this.rlvHomeSearch = rlvHomeSearch;
    this.tvCast = tvCast;
    this.tvCloudUpload = tvCloudUpload;
    this.tvCollect = tvCollect;
    this.tvExtractTheFile = tvExtractTheFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHomeItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHomeItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent,
    // while the attach step below stays explicit. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_home_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHomeItemTopBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: any failed lookup breaks out with id still holding the ID it searched for,
    // so the code after the block can name it.
    missingId: {
      id = R.id.bv_layout;
      // If the view with this ID is not a BadgeView, the assignment throws ClassCastException
      // instead of reaching the null check.
      BadgeView bvLayout = rootView.findViewById(id);
      if (bvLayout == null) {
        break missingId;
      }

      id = R.id.iv_home_scan;
      ImageView ivHomeScan = rootView.findViewById(id);
      if (ivHomeScan == null) {
        break missingId;
      }

      id = R.id.iv_message_notification;
      ImageView ivMessageNotification = rootView.findViewById(id);
      if (ivMessageNotification == null) {
        break missingId;
      }

      // Taken from the root itself, not searched for. This cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout lltHomeTop = (LinearLayout) rootView;

      id = R.id.rlt_layout;
      RelativeLayout rltLayout = rootView.findViewById(id);
      if (rltLayout == null) {
        break missingId;
      }

      id = R.id.rlt_upload_files;
      RelativeLayout rltUploadFiles = rootView.findViewById(id);
      if (rltUploadFiles == null) {
        break missingId;
      }

      id = R.id.rlv_home_search;
      RelativeLayout rlvHomeSearch = rootView.findViewById(id);
      if (rlvHomeSearch == null) {
        break missingId;
      }

      id = R.id.tv_cast;
      TextView tvCast = rootView.findViewById(id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tv_cloud_upload;
      TextView tvCloudUpload = rootView.findViewById(id);
      if (tvCloudUpload == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_extract_the_file;
      TextView tvExtractTheFile = rootView.findViewById(id);
      if (tvExtractTheFile == null) {
        break missingId;
      }

      return new FragHomeItemTopBinding((LinearLayout) rootView, bvLayout, ivHomeScan,
          ivMessageNotification, lltHomeTop, rltLayout, rltUploadFiles, rlvHomeSearch, tvCast,
          tvCloudUpload, tvCollect, tvExtractTheFile);
    }
    // Example: a layout without tv_cast reaches here with id equal to R.id.tv_cast.
    // getResourceName turns that into a readable name such as package:id/tv_cast for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
