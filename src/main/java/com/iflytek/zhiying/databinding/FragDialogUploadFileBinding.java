/*
 * Binds the frag_dialog_upload_file layout to three LinearLayouts and a cancel TextView under a
 * RelativeLayout root. The inflate overloads build the tree and pass it to bind, which finds each
 * child by id in order. bind returns a binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class FragDialogUploadFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lltDocument;

  @NonNull
  public final LinearLayout lltLayout;

  @NonNull
  public final LinearLayout lltPhoto;

  @NonNull
  public final TextView tvPopCancel;

  private FragDialogUploadFileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lltDocument, @NonNull LinearLayout lltLayout,
      @NonNull LinearLayout lltPhoto, @NonNull TextView tvPopCancel) {
    this.rootView = rootView;
    this.lltDocument = lltDocument;
    this.lltLayout = lltLayout;
    this.lltPhoto = lltPhoto;
    this.tvPopCancel = tvPopCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDialogUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDialogUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false, since addView is then skipped.
    View root = inflater.inflate(R.layout.frag_dialog_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDialogUploadFileBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Checks run llt_document, llt_layout, llt_photo, then tv_pop_cancel; a layout lacking both
    // llt_photo and tv_pop_cancel reports only llt_photo.
    missingId: {
      id = R.id.llt_document;
      LinearLayout lltDocument = rootView.findViewById(id);
      if (lltDocument == null) {
        break missingId;
      }

      id = R.id.llt_layout;
      LinearLayout lltLayout = rootView.findViewById(id);
      if (lltLayout == null) {
        break missingId;
      }

      id = R.id.llt_photo;
      LinearLayout lltPhoto = rootView.findViewById(id);
      if (lltPhoto == null) {
        break missingId;
      }

      id = R.id.tv_pop_cancel;
      TextView tvPopCancel = rootView.findViewById(id);
      if (tvPopCancel == null) {
        break missingId;
      }

      return new FragDialogUploadFileBinding((RelativeLayout) rootView, lltDocument, lltLayout,
          lltPhoto, tvPopCancel);
    }
    // The id is turned into its resource name for the message, so the error names the entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
