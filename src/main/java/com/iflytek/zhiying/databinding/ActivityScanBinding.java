/*
 * Wraps the activity_scan layout, whose RelativeLayout root holds a ZXingView, an ImageView, a
 * LinearLayout, a RelativeLayout and three TextViews. Either inflate overload inflates the layout
 * and forwards the root to bind. bind resolves the seven child views by id in a fixed order. It
 * then returns a holder with every field set, or throws naming the first id it could not find.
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

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.iflytek.zhiying.R;

public final class ActivityScanBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivScanAlbum;

  @NonNull
  public final LinearLayout lltToast;

  @NonNull
  public final RelativeLayout rltBack;

  @NonNull
  public final TextView tvExtractFileMsg;

  @NonNull
  public final TextView tvExtractionCodeExtraction;

  @NonNull
  public final TextView tvMessage;

  /**
   * The ZXingView found by id; bind treats it as one more required child.
   */
  @NonNull
  public final ZXingView zxingview;

  private ActivityScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivScanAlbum,
      @NonNull LinearLayout lltToast, @NonNull RelativeLayout rltBack,
      @NonNull TextView tvExtractFileMsg, @NonNull TextView tvExtractionCodeExtraction,
      @NonNull TextView tvMessage, @NonNull ZXingView zxingview) {
    this.rootView = rootView;
    this.ivScanAlbum = ivScanAlbum;
    this.lltToast = lltToast;
    this.rltBack = rltBack;
    this.tvExtractFileMsg = tvExtractFileMsg;
    this.tvExtractionCodeExtraction = tvExtractionCodeExtraction;
    this.tvMessage = tvMessage;
    this.zxingview = zxingview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false, so adding to parent happens in the next step and only
    // once.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order; the first id that yields null ends the search, and later ids
      // are not checked.
      id = R.id.iv_scan_album;
      ImageView ivScanAlbum = rootView.findViewById(id);
      if (ivScanAlbum == null) {
        break missingId;
      }

      id = R.id.llt_toast;
      LinearLayout lltToast = rootView.findViewById(id);
      if (lltToast == null) {
        break missingId;
      }

      id = R.id.rlt_back;
      RelativeLayout rltBack = rootView.findViewById(id);
      if (rltBack == null) {
        break missingId;
      }

      id = R.id.tv_extract_file_msg;
      TextView tvExtractFileMsg = rootView.findViewById(id);
      if (tvExtractFileMsg == null) {
        break missingId;
      }

      id = R.id.tv_extraction_code_extraction;
      TextView tvExtractionCodeExtraction = rootView.findViewById(id);
      if (tvExtractionCodeExtraction == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.zxingview;
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ActivityScanBinding((RelativeLayout) rootView, ivScanAlbum, lltToast, rltBack,
          tvExtractFileMsg, tvExtractionCodeExtraction, tvMessage, zxingview);
    }
    // Reports the missing id by resource name; for example, the message ends with id/zxingview
    // when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
